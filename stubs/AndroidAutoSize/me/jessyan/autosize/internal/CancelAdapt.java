// Stand-in for AndroidAutoSize: marks a screen that keeps the system density (no screen adaptation).
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
