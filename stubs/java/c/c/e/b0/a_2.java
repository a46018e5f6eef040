// Stand-in for Gson's TypeToken, under its shortened name: b is the type argument its subclass
// gives.
package c.c.e.b0;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class a_2<T> {
    /** The captured type, e.g. ArrayList<X> for a subclass of a_2<ArrayList<X>>. */
    public final Type b;

    protected a_2() {
        b = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
