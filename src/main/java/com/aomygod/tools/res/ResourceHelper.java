package com.aomygod.tools.res;

/** Another name for resource.ResourceUtils. */
public class ResourceHelper extends resource.ResourceUtils {
}
