package app.lib.core.template;

import ran4.rdplfn4.dwhxr.tool.model.QfqTemplate;

/**
 * Holds the app template the server answered to the init request.
 */
public class EventBus {
    private static final EventBus INSTANCE = new EventBus();
    private QfqTemplate template;

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public QfqTemplate getTemplate() {
        return template;
    }

    public void setTemplate(QfqTemplate template) {
        this.template = template;
    }
}
