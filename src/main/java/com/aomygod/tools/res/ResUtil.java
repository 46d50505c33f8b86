package com.aomygod.tools.res;

/** Another name for resource.ResourceUtils. */
public class ResUtil extends resource.ResourceUtils {
}
