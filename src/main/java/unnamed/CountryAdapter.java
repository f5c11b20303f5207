/*
 * Binds a list of CountryCommon entries to country_row views, showing each entry's name and dial
 * code.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import daltabex.com.earnmoney_in2.purchase.model.CountryCommon;
import daltabex.com.getmoneyapp22.R;

/**
 * The country picker's rows: name and dial code.
 */
public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryHolder> {
    private final Context context;
    /**
     * Not final: setItems swaps in a new list, and getItems hands back whichever list is current.
     */
    private List<CountryCommon> items;

    public CountryAdapter(Context context, List<CountryCommon> items) {
        this.context = context;
        this.items = items;
    }

    public List<CountryCommon> getItems() {
        return items;
    }

    public void setItems(List<CountryCommon> items) {
        // The whole list is redrawn after the swap, since no per-row changes are reported.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public CountryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CountryHolder(LayoutInflater.from(context).inflate(R.layout.country_row, parent, false));
    }

    @Override
    public void onBindViewHolder(CountryHolder holder, int position) {
        // Both texts come from the entry at the bound position of the current list.
        holder.name.setText(items.get(position).getName());
        holder.dialCode.setText(items.get(position).getDial_code());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the two text views once per row view, so binding only sets their text.
     */
    static class CountryHolder extends RecyclerView.ViewHolder {
        final TextView name, dialCode;

        CountryHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tvCountryName);
            dialCode = (TextView) view.findViewById(R.id.tvDialCode);
        }
    }
}
