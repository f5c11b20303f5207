/*
 * Binds purchasable packages to a RecyclerView grid. Each row shows the package value with its
 * currency and a coin price converted from satoshi at the exchange rate. Tapping a row makes that
 * package the only chosen one and rewrites the confirm CheckBox text with it. It then redraws
 * every row so that the selected state follows, and getSelected returns the choice to the caller.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

import daltabex.com.earnmoney_in2.purchase.model.Package;
import daltabex.com.getmoneyapp22.R;

/**
 * The package grid: each package's value and price in coins. A tap chooses one package and words
 * the confirmation with it.
 */
public class PackageAdapter extends RecyclerView.Adapter<PackageAdapter.PackageHolder> {
    private final Context context;
    private final List<Package> packages;
    private final String currency, phoneNumber, operatorName;
    private final CheckBox confirm;
    /**
     * Read once in the constructor, so a rate changed later in AppSettings shows only in a new
     * adapter.
     */
    private final double exchangeRate;

    public PackageAdapter(Context context, List<Package> packages, String currency, CheckBox confirm, String phoneNumber, String operatorName) {
        this.context = context;
        this.packages = packages;
        this.currency = currency;
        this.confirm = confirm;
        this.phoneNumber = phoneNumber;
        this.operatorName = operatorName;
        exchangeRate = new AppSettings(context).getExchangeRate();
    }

    public Package getSelected() {
        for (Package item : packages)
            if (item.isChoose())
                return item;
        // null when no package has been tapped and none arrived already chosen.
        return null;
    }

    @Override
    public PackageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PackageHolder(LayoutInflater.from(context).inflate(R.layout.package_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final PackageHolder holder, int position) {
        final Package item = packages.get(position);
        holder.value.setText(item.getValue() + " " + currency);
        // Coins = satoshi price × rate / 1e8, and the cast truncates toward zero. For example,
        // 250,000 satoshi at rate 2,000 gives 5 coins.
        holder.price.setText(context.getString(R.string.package_coins, (int) (item.getSatoshiPrice() * exchangeRate / 1E08)));
        holder.itemView.setSelected(item.isChoose());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reference comparison chooses exactly the tapped object and clears all the
                // others.
                for (Package other : packages)
                    other.setChoose(other == item);
                confirm.setText(context.getString(R.string.confirm_package, item.getValue(), currency, phoneNumber, operatorName));
                // A full refresh is needed because the previously selected row must also lose its
                // selected state.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return packages.size();
    }

    static class PackageHolder extends RecyclerView.ViewHolder {
        final TextView value, price;

        PackageHolder(View view) {
            super(view);
            value = (TextView) view.findViewById(R.id.tvPackageValue);
            price = (TextView) view.findViewById(R.id.tvPackagePrice);
        }
    }
}
