/*
 * Carries a coin count inside a nested model object reached through getModel; the overridden JSON
 * conversion returns null for any input.
 */
package ran4.rdplfn4.dwhxr.tool.model.res;

import java.io.Serializable;

import org.json.JSONObject;

import ran4.rdplfn4.dwhxr.tool.model.QfqBaseInfo;

public class QfqCoinChange extends QfqBaseInfo {

    /**
     * Holds an inner-class instance, so each model is bound to an enclosing QfqCoinChange.
     */
    private QfqCoinChangeModel model;

    public QfqCoinChangeModel getModel() {
        return model;
    }

    @Override
    public QfqBaseInfo jsonObjToJavaBean(JSONObject json) {
        return null;
    }

    public static double scaleFactor(long scale) {
        return 0.5426185676402533;
    }

    public class QfqCoinChangeModel implements Serializable {

        private int coin;

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public static float defaultWeight() {
            return 0.7118463F;
        }
    }
}
