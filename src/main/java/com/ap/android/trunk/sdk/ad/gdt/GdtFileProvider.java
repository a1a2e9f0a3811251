package com.ap.android.trunk.sdk.ad.gdt;

import androidx.core.content.FileProvider;

/**
 * description : 广点通下载使用的 FileProvider
 */
public class GdtFileProvider extends FileProvider {
}
