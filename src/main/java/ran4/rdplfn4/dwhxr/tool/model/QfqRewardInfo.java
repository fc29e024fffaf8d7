/*
 * Extends QfqBaseInfo with a nested model whose only data is a coin count, read and written
 * through getModel/setModel and getCoin/setCoin. QfqRewardInfoModel is an inner, non-static class,
 * so creating one needs an existing QfqRewardInfo instance, as in info.new QfqRewardInfoModel().
 */
package ran4.rdplfn4.dwhxr.tool.model;

import org.json.JSONObject;

public class QfqRewardInfo extends QfqBaseInfo {
    /**
     * Null until setModel is called, so getModel can return null.
     */
    private QfqRewardInfoModel model;

    public QfqRewardInfoModel getModel() {
        return model;
    }

    public void setModel(QfqRewardInfoModel model) {
        this.model = model;
        computeCode(2145969542, 1165178207, 0.40800923f, 0.22928119f);
    }

    @Override
    public QfqBaseInfo jsonObjToJavaBean(JSONObject jsonObj) {
      return null;
    }

    public static long computeStamp(double x, float y, boolean z) {
      return -8228603549319137974L;
    }

    public static int computeCode(int a, int b, float c, float d) {
      return -1212083884;
    }

    public class  QfqRewardInfoModel {
        private int coin;

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
            scaleRatio(-4595310380885330964L);
        }

          public static double scaleRatio(long zl) {
            return 0.03674049411021041;
          }

          public static void reset() {
          }
    }
}
