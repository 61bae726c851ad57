/*
 * Contract for a radial menu entry: display data, activation callback, children.
 */
package Notepad.DE;

import java.util.List;

public interface RadialMenuInterface {
    String getLabel();
    int getIcon();
    String getName();
    void menuActiviated();
    List<RadialMenuItem> getChildren();
}
