package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import daltabex.com.getmoneyapp22.R;

/**
 * Dialog that shows the "timeTaken" argument as plain text inside the best_time_entry layout.
 */
public class BestTimeDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 999 is shown when there is no arguments bundle or the bundle lacks "timeTaken".
        long timeTaken = 999;
        Bundle b = getArguments();
        if(b != null) {
            timeTaken = b.getLong("timeTaken", 999);
        }

        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();


        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout

        View bvView = inflater.inflate(R.layout.best_time_entry, null);
        TextView tv = (TextView) bvView.findViewById(R.id.wonTimeText);
        tv.setText(String.valueOf(timeTaken));
        builder.setView(bvView);

        return builder.create();
    }

}
