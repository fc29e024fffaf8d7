/*
 * Response bean that holds a NormalModel of five integer settings (due, interval, slide, times,
 * turn) alongside the status, msg and ext it inherits from QfqBaseInfo.
 */
package ran4.rdplfn4.dwhxr.tool.model;

import org.json.JSONObject;

public class QfqNormalConfig extends QfqBaseInfo {

    private NormalModel model;

    public NormalModel getModel() {
        return model;
    }

    public void setModel(NormalModel model) {
        this.model = model;
    }

    /**
     * Inner class, so a model is created from a config instance, as in config.new NormalModel().
     * All five values start at 0.
     */
    public class NormalModel {

        private int due;
        private int interval;
        private int slide;
        private int times;
        private int turn;

        public int getDue() {
            return due;
        }

        public int getInterval() {
            return interval;
        }

        public int getSlide() {
            return slide;
        }

        public int getTimes() {
            return times;
        }

        public int getTurn() {
            return turn;
        }

        public void setDue(int due) {
            this.due = due;
        }

        public void setInterval(int interval) {
            this.interval = interval;
        }

        public void setSlide(int slide) {
            this.slide = slide;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public void setTurn(int turn) {
            this.turn = turn;
        }
    }

    /**
     * Reads nothing from obj and returns null. The model is therefore set only through setModel.
     */
    @Override
    public QfqBaseInfo jsonObjToJavaBean(JSONObject obj) {
        return null;
    }
}
