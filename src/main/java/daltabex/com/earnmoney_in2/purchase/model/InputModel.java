/*
 * Builds the nested body of a purchase call: an outer object with request, session_id and
 * function, whose parameters hold a user part and an input part. Callers fill it through the
 * setters, and Gson turns it into JSON with the field names as keys.
 */
package daltabex.com.earnmoney_in2.purchase.model;

/**
 * A purchase request to the backend, serialized with Gson: request, session_id, function and the
 * parameters with their userExecute and inputData.
 */
public class InputModel {
    /**
     * Gson writes these under their field names, underscores included, so the names are the keys
     * the backend receives. Gson also leaves out any field that is still null, so an unset value
     * is absent from the JSON rather than sent as null.
     */
    String request;
    String session_id;
    String function;
    Parameters parameters;

    public void setRequest(String request) {
        this.request = request;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public void setParameters(Parameters parameters) {
        this.parameters = parameters;
    }

    public static class Parameters {
        InputData inputData;
        UserExecute userExecute;

        public void setInputData(InputData inputData) {
            this.inputData = inputData;
        }

        public void setUserExecute(UserExecute userExecute) {
            this.userExecute = userExecute;
        }
    }

    public static class UserExecute {
        String user_id;

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }

    /**
     * Every value here, amounts and prices included, is a string, so callers must format numbers
     * before setting them.
     */
    public static class InputData {
        String number;
        String operatorSlug;
        String country;
        String valuePackage;
        String amount;
        String btcPrice;
        String email;

        public void setNumber(String number) {
            this.number = number;
        }

        public void setOperatorSlug(String operatorSlug) {
            this.operatorSlug = operatorSlug;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setValuePackage(String valuePackage) {
            this.valuePackage = valuePackage;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setBtcPrice(String btcPrice) {
            this.btcPrice = btcPrice;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }
}
