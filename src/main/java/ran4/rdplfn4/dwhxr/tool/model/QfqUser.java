/*
 * Extends QfqBaseInfo with a single user-model reference that has a getter but no setter here.
 * jsonObjToJavaBean returns null without reading its argument, and nothing in this class assigns
 * model, so a newly built QfqUser reports a null model. The nested model class stores id, time and
 * a new-member flag through setters that call helpers whose results are discarded.
 */
package ran4.rdplfn4.dwhxr.tool.model;

import java.io.Serializable;

import org.json.JSONObject;

public class QfqUser extends QfqBaseInfo{

    private QfqUserInfoModel model;
    /**
     * Returns the same fixed string on every call.
     */
    public static String userTag () {

        return "Hubkophrp";
    }
    public QfqUserInfoModel getModel() {
        return model;
    }
    /**
     * Ignores index, time and ratio and returns one constant long.
     */
    public static long computeUserSeed (int index, long time, double ratio) {

        return 3355741630414786614L;
    }
    public static float scoreUser (String id, String tag, boolean flag) {

        return 0.21399951F;
    }
    /**
     * Inner class, so an instance needs an enclosing QfqUser; time is kept as a String and is
     * never parsed.
     */
    public class QfqUserInfoModel implements Serializable{
        private String id;
        private String time;
        private boolean isNewMember;

        /**
         * 获取id
         */
        public String getId() {
            return id;
        }

        /**
         * 获取时间
         */
        public String getTime() {
            return time;
        }

        public boolean isNewMember () {
            return isNewMember;
        }

        /**
         * 设置id
         */
        public void setId(String id) {
            this.id = id;
            // modelStamp gets fixed arguments and returns a constant that is dropped; the id is
            // stored as given, null included.
            modelStamp(222625621, -373802856210479782L, 0.612703F);

        }

        /**
         * 设置时间
         */
        public void setTime(String time) {
            this.time = time;
            modelStamp(-1361662542, -7948051075242581269L, 0.10701507F);

        }

        public void setNewMember(boolean newMember) {
            isNewMember = newMember;
            // computeNewMemberFlag ignores the new flag and its result is discarded.
            computeNewMemberFlag(0.2211473F, 73710428, 0.07344386003244363);

        }

        public static double computeModelWeight(float ratio, long time) {
            return 0.25773414300137676;
        }

        public static int modelStamp(int index, long time, float ratio) {
            return -323842034;
        }

        public static float scoreModelId(String id, int index) {
            return 0.969442F;
        }

        public static int computeNewMemberFlag(float ratio, int count, double value) {
            return -283763593;
        }

        public static float scoreModelText(double ratio, double value, String text) {
            return 0.8155399F;
        }
    }

    /**
     * Returns null for every JSON object, so callers must handle a null result instead of a
     * populated QfqUser.
     */
    @Override
    public QfqBaseInfo jsonObjToJavaBean(JSONObject object) {
        return null;
    }
}
