/*
 * Stand-in for the LineColorPicker library, which no registry serves: the listener that hears of
 * the colour a tap selects.
 */
package uz.shift.colorpicker;

public interface a {
    void a(int color);
}
