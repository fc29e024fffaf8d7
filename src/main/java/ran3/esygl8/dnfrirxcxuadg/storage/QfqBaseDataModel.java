/*
 * Generic response envelope holding a status code, a message, QfqExtModel extras and a payload of
 * type T.
 */
package ran3.esygl8.dnfrirxcxuadg.storage;

public class QfqBaseDataModel<T> {
    public int status;
    public String msg;
    public QfqExtModel ext;
    public T model;
}
