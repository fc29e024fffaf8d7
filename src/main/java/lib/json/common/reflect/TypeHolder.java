package lib.json.common.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Captures a generic type: new TypeHolder&lt;List&lt;X&gt;&gt;() {}.getType().
 */
public abstract class TypeHolder<T> {
    private final Type type;

    protected TypeHolder() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}
