// Stand-in for RxGalleryFinal's ImageLoaderType: which image loader the gallery uses.
package cn.finalteam.rxgalleryfinal.imageloader;

public enum ImageLoaderType {
    PICASSO
}
