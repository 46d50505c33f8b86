/*
 * Lists five animation style constants; the enum carries no fields or behaviour.
 */
package app.animation.style;

public enum AnimationStyle {
    Translate, Scale, FixedBehind, FixedFront, MatchLayout;
}
