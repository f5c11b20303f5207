package daltabex.com.earnmoney_in2.purchase.model;

import java.util.List;

/**
 * What is known of a phone number: its operator, when found, the other operators of its country,
 * and the country.
 */
public class LookNumber {
    Operator operator;
    List<AltOperator> altOperator;
    Country country;

    public Operator getOperator() {
        return operator;
    }

    public List<AltOperator> getAltOperator() {
        return altOperator;
    }

    public Country getCountry() {
        return country;
    }

    public static class Operator {
        String name;
        String slug;
        String logoImage;
        String currency;
        String number;
        List<Package> packages;

        public String getName() {
            return name;
        }

        public String getSlug() {
            return slug;
        }

        public String getLogoImage() {
            return logoImage;
        }

        public String getCurrency() {
            return currency;
        }

        /** The number's digits without the "+". */
        public String getNumber() {
            return number;
        }

        public List<Package> getPackages() {
            return packages;
        }
    }

    public static class Country {
        String alpha2;

        public String getAlpha2() {
            return alpha2;
        }
    }
}
