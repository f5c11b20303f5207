/*
 * Feeds a spinner or list with AltOperator rows, each an operator_row view showing the operator's
 * name and a logo image that Picasso loads from the operator's logo address.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import daltabex.com.earnmoney_in2.purchase.model.AltOperator;
import daltabex.com.getmoneyapp22.R;

/**
 * The operator spinner's rows: each operator's logo and name.
 */
public class CountryFlagAdapter extends BaseAdapter {
    private final Context context;
    private final List<AltOperator> operators;

    public CountryFlagAdapter(Context context, List<AltOperator> operators) {
        this.context = context;
        this.operators = operators;
    }

    @Override
    public int getCount() {
        return operators.size();
    }

    @Override
    public Object getItem(int position) {
        return operators.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's position serves as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row view is reused; a new one is inflated only when none is passed in.
        View view = convertView != null ? convertView : View.inflate(context, R.layout.operator_row, null);
        ((TextView) view.findViewById(R.id.tvOperator)).setText(operators.get(position).getName());
        // The logo is requested on every bind, so a reused view gets the new operator's image.
        Picasso.with(context).load(operators.get(position).getLogoImage()).into((ImageView) view.findViewById(R.id.ivOperator));
        return view;
    }
}
