/*
 * Carries a preview model that holds a list of QfqRewardPreviewInfo entries, each a coin amount
 * with an id. The model starts with an empty ArrayList, so getRewardList returns a usable list
 * until setRewardList replaces it. The static helpers ignore their arguments and either return
 * constants or do nothing, so no call among them changes the stored model or list.
 */
package ran4.rdplfn4.dwhxr.tool.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QfqRewardPreview extends QfqBaseInfo {

    /**
     * Null until setModel runs; the model is an inner class, so it is built through an existing
     * QfqRewardPreview instance.
     */
    private QfqRewardPreviewModel model;

    public QfqRewardPreviewModel getModel() {
        return model;
    }

    public void setModel(QfqRewardPreviewModel model) {
        this.model = model;
        recordShown(5042981911496881622L, -589914565, 0.6588412f, -8785076905818337078L);
    }

    @Override
    public QfqBaseInfo jsonObjToJavaBean(JSONObject jsonObj) {
        return null;
    }

    public static boolean recordShown(long pid, int band, float signalStrength, long arg5) {
        return true;
    }

    public static double computeWeight(int spread, long height, String alter) {
        return 0.44335884351894106;
    }

    public static void logPreview(int a) {

    }

    public static boolean isValidPreview(boolean pro, double per) {
        return false;
    }

    public class QfqRewardPreviewModel {
        private List<QfqRewardPreviewInfo> list;

        public QfqRewardPreviewModel() {
            notifyListChanged(true);
            this.list = new ArrayList<>();
        }

        public static void notifyListChanged(boolean run) {
        }

        public static boolean isEmptyList(long rep3) {
            return false;
        }

        public List<QfqRewardPreviewInfo> getRewardList() {
            return list;
        }

        public void setRewardList(List<QfqRewardPreviewInfo> rewardList) {
            // Keeps the caller's list itself rather than a copy, so later changes to that list
            // show through getRewardList. Passing null makes getRewardList return null.
            this.list = rewardList;
            notifyListChanged(true);
        }

      public static boolean checkLimits(int a, boolean p, long rep, double ali) {
          return false;
      }

      public static void reportError(String ba, String repp, int reb) {
      }

      public static double randomWeight() {
          return 0.6014228208873291;
      }
    }
}
