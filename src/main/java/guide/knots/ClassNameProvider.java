/*
 * Contract for supplying an array of class names, resolved through a Context.
 */
package guide.knots;

import android.content.Context;

public interface ClassNameProvider {
    public String[] getClassNamesArray(Context context);
}
