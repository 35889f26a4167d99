package uz.shift.colorpicker;

/**
 * Attribute ids of the LineColorPicker styleable and the indices of its entries.
 */
public final class ColorPickerResources {
	public static final class LineColorPickerStyleable {

        /**
         * Order matters: each index constant below names a position in this array.
         */
        public static final int[] LineColorPicker = { 2130968683, 2130968860, 2130968917 };

        public static final int LineColorPicker_colors = 0;

        public static final int LineColorPicker_orientation = 1;

        public static final int LineColorPicker_selectedColorIndex = 2;
	}
}
