/*
 * Downloads the file at the "url" intent extra into the app's internal files directory, shows
 * progress on a bar, then opens or shares the result. One button steps through three states held
 * in two fields: while downloading is non-null a tap cancels the transfer, while downloadFile is
 * non-null a tap shares the file, and otherwise a tap starts a download. The Ion completion
 * callback either resets that state on failure or stores the file, opens it and switches the
 * button to sharing. openFile and shareFile both hand the file out through a FileProvider URI,
 * with a MIME type found first from the content and then from the extension.
 */
package cn.taltetix.bm.ui.sys;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.Toast;

import cn.finalteam.rxgalleryfinal.utils.FilenameUtils;
import cn.taltetix.bm.R;
import cn.taltetix.bm.ui.base.BaseActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ProgressCallback;
import com.qmuiteam.qmui.widget.QMUIProgressBar;

import java.io.File;

import org.apache.commons.lang3.StringUtils;

@Route(path = "/sys/download")
public class DownloadActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_download_manage;
    }

    /**
     * Read from the launching intent and checked on each tap rather than in onCreate, so a missing
     * extra only produces a toast.
     */
    String url;

    /**
     * The running Ion transfer. It is non-null from the start of a download until resetDownload or
     * downloadComplete cancels and clears it.
     */
    Future<File> downloading;

    QMUIProgressBar progressBar;

    Button download;

    /**
     * Set after a successful download. Once it is non-null, taps share the file instead of
     * downloading again, and the top-bar back button deletes it.
     */
    File downloadFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        url = getIntent().getStringExtra("url");


        mTopBar.setTitle("文件下载");
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> {

            finish();
            // Leaving through the top-bar back button removes the downloaded copy from internal
            // storage.
            if(downloadFile!=null && downloadFile.exists()) {
                downloadFile.delete();
            }
        });

        download = findViewById(R.id.startBtn);
        progressBar = findViewById(R.id.circleProgressBar);
        progressBar.setMaxValue(100);
        progressBar.setQMUIProgressBarTextGenerator(new QMUIProgressBar.QMUIProgressBarTextGenerator() {
            @Override
            public String generateText(QMUIProgressBar progressBar, int value, int maxValue) {
                // Turns the value into a percentage of maxValue; with the maximum of 100 set
                // above, a value of 37 shows "37%".
                return value * 100 / maxValue + "%";
            }
        });

        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(StringUtils.isEmpty(url)){

                    showToastMsg("下载地址为空");
                    return;
                }

                // The prefix test on "http" also accepts "https" addresses.
                if(!url.startsWith("http")){

                    showToastMsg("下载地址格式不正确");
                    return;
                }


                if(downloadFile!=null){

                    shareFile(self, downloadFile);
                    return;
                }


                // A second tap while a transfer is running cancels it through resetDownload
                // instead of starting another one.
                if(downloading!=null && !downloading.isCancelled()){

                    resetDownload();
                }
                else{

                    final String outFileName = FilenameUtils.getName(url);

                    download.setText("取消");

                    // getFileStreamPath places the output under the app's internal files
                    // directory, named by outFileName.
                    downloading = Ion.with(self).load(url)
                            .progressHandler(new ProgressCallback() {
                                @Override
                                public void onProgress(long downloaded, long total) {

                                    // Multiplying the long byte counts before the cast keeps the
                                    // product from overflowing int; 512 of 2048 bytes gives 25.
                                    progressBar.setProgress((int)(downloaded*100/total));
                                }
                            }).write(getFileStreamPath(outFileName)).setCallback(new FutureCallback<File>() {
                                @Override
                                public void onCompleted(Exception e, File result) {

                                    // On failure the screen goes back to idle, with the button
                                    // offering a new download and the bar at 0.
                                    if(e!=null){
                                        showToastMsg("下载文件失败！");
                                        resetDownload();
                                        return;
                                    }

                                    try {

                                        // downloadFile is set before the file is opened, so the
                                        // next tap shares it even if opening throws.
                                        downloadFile = result;

                                        openFile(self, downloadFile);

                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    showToastMsg("下载文件完成！");

                                    downloadComplete();
                                }
                            });
                }
            }
        });
    }


    /**
     * Offers the file to other apps through the system chooser. The read-URI grant lets the
     * receiving app open the content URI, and the authority taken from the string resource must
     * match the FileProvider declared for the app.
     */
    public void shareFile(Context context, File file) {
        if (file != null && file.exists()) {
            Uri uri = FileProvider.getUriForFile(self, getResources().getString(R.string.file_provider_authority), file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType(getMimeType(file.getAbsolutePath()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(intent, "分享文件"));
        } else {
            showToastMsg("分享文件不存在");
        }
    }

    /**
     * Opens the file in a viewer app. If startActivity fails, for example because no app handles
     * the type, the user sees a toast. getUriForFile sits before the try, so an exception from it
     * reaches the caller, whose catch in onCompleted prints it.
     */
    public void openFile(Context context, File file) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri data = FileProvider.getUriForFile(self, getResources().getString(R.string.file_provider_authority), file);
        intent.setDataAndType(data, getMimeType(file.getAbsolutePath()));
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "找不到打开此文件的应用！", Toast.LENGTH_SHORT).show();
        }
    }

    //根据文件内容获取文件Mime类型
    private String getMimeType(String filePath) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        String mime = "*/*";
        if (filePath != null) {
            try {
                mmr.setDataSource(filePath);
                mime = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            } catch (RuntimeException e) {
            }
        }
        // Release has its own try, so a failure there cannot skip the extension fallback below.
        try {
            mmr.release();
        } catch (Exception e) {
        }
        if (mime == null || "*/*".equals(mime)) {
            String byExtension = filePath != null ? getMimeType(new File(filePath)) : null;
            mime = byExtension != null ? byExtension : "*/*";
        }
        return mime;
    }


    /**
     * Lookup by extension, used as the fallback. It returns null when there is no suffix or when
     * MimeTypeMap does not know it.
     */
    public static String getMimeType(File file) {
        String suffix = FilenameUtils.getExtension(file.getAbsolutePath());
        if (suffix == null) {
            return null;
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
    }


    /**
     * Requires downloading to be non-null. It cancels the transfer and puts the button and the bar
     * back in their start state.
     */
    void resetDownload(){
        downloading.cancel();
        downloading = null;

        download.setText("重新下载");
        progressBar.setProgress(0);
    }

    /**
     * Clears the transfer handle so the next tap skips the cancel branch; with downloadFile
     * already set by the caller, that tap goes to shareFile.
     */
    void downloadComplete(){

        downloading.cancel();
        downloading = null;

        download.setText("下载完成，打开文件");
    }
}
