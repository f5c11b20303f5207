/*
 * Shows a JSONArray of top coin entries in a vertical RecyclerView through TopCoinAdapter.
 * newInstance both sets the array directly and saves its string form in the arguments.
 * onCreateView parses the saved string back only when the field is still null.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import daltabex.com.getmoneyapp22.R;

import org.json.JSONArray;

public class TopCoinFragment extends Fragment {

    private TopCoinAdapter coinAdapter;
    private JSONArray topCoins;

    public static TopCoinFragment newInstance(JSONArray jsonArray) {
        Bundle args = new Bundle();
        TopCoinFragment fragment = new TopCoinFragment();
        // The array is also kept in the arguments, so a fragment recreated by the system has it.
        args.putString("topCoins", String.valueOf(jsonArray));
        fragment.setArguments(args);
        fragment.setTopCoins(jsonArray);
        return fragment;
    }

    public void setTopCoins(JSONArray topCoins) {
        this.topCoins = topCoins;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.top_coin_fragment, container, false);
        coinAdapter = new TopCoinAdapter(getActivity());
        // topCoins is set through setTopCoins, or read back from the arguments after a recreation.
        try {
            // If newInstance received null, the saved text is "null", which the JSONArray
            // constructor rejects. The exception is printed, and the adapter gets null.
            if (topCoins == null)
                topCoins = new JSONArray(getArguments().getString("topCoins"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The data is handed to the adapter before it is attached to the RecyclerView.
        coinAdapter.setCoins(topCoins);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rvTopCoin);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(coinAdapter);
        coinAdapter.notifyDataSetChanged();
        return view;
    }
}
