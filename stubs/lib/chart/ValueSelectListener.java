// Stand-in for MPAndroidChart 3.0.x (no registry serves it), under the package name its callers use: the listener a
// chart tells when a value is selected. Its implementers (the DataSingle*Fragment stubs) take no callback, so it
// declares none.
package chart;

public interface ValueSelectListener {
}
