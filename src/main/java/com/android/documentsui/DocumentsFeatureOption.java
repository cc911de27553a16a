package com.android.documentsui;

/**
 * Compile-time constants here get inlined into readers; recompile them after changing.
 */
public final class DocumentsFeatureOption {
    
    // if true, DocumentsUI supports DRM
    final static boolean IS_SUPPORT_DRM = true;
    
}
