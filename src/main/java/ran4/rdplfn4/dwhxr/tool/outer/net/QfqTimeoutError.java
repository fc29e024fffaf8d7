/*
 * Timeout failure with only the implicit constructor, so its response is always null.
 */
package ran4.rdplfn4.dwhxr.tool.outer.net;

public class QfqTimeoutError extends QfqVolleyError {
}
