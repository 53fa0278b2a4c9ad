package cn.qqtheme.framework.widget;

/**
 * Stand-in for AndroidPicker's WheelView: only its divider settings, which the pickers take.
 */
public class WheelView {

    public static class DividerConfig {

        private float thick;
        private int color;
        private float ratio;

        public DividerConfig setThick(float thick) {
            this.thick = thick;
            return this;
        }

        public DividerConfig setColor(int color) {
            this.color = color;
            return this;
        }

        public DividerConfig setRatio(float ratio) {
            this.ratio = ratio;
            return this;
        }
    }
}
