/*
 * Reads ValueAnimator's private static sDurationScale field by reflection, and writes 1 back when
 * the value is 0, so animators run at normal speed. getDurationScaleField makes the field
 * accessible for both the read and the write.
 */
package app.util;

import android.animation.ValueAnimator;

import java.lang.reflect.Field;

/**
 * 检测 ValueAnimator 的动画时长缩放比例，为0时恢复为1，保证系统动画能够执行。
 */
public final class AnimatorDurationScaleUtil {
    private static float getAnimatorDurationScale() {
        try {
            // The target is null because the field is static.
            return getDurationScaleField().getFloat(null);
        } catch (Exception sDurationScaleField) {
            sDurationScaleField.printStackTrace();
            // -1 marks a failed read; because it is not 0, ensureAnimatorsEnabled then leaves the
            // scale as it is.
            return -1;
        }
    }

    private static Field getDurationScaleField() throws NoSuchFieldException {
        Field sDurationScaleField = ValueAnimator.class.getDeclaredField("sDurationScale");
        sDurationScaleField.setAccessible(true);
        return sDurationScaleField;
    }

    public static void restoreAnimatorDurationScale() {
        try {
            Field sDurationScaleField = getDurationScaleField();
            sDurationScaleField.setFloat(null, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void ensureAnimatorsEnabled() {
        float animatorDurationScale = getAnimatorDurationScale();
        if (animatorDurationScale == 0) {
            try {
                restoreAnimatorDurationScale();
            } catch (Exception ignored) {
            }
        }
    }


}
