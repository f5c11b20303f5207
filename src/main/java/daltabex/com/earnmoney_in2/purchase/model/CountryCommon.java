package daltabex.com.earnmoney_in2.purchase.model;

/**
 * A country of assets/country.txt: its name, dial code and two-letter code.
 */
public class CountryCommon {
    String name;
    String dial_code;
    String code;

    public String getName() {
        return name;
    }

    public String getDial_code() {
        return dial_code;
    }

    public String getCode() {
        return code;
    }
}
