/*
 * Downloads an artwork's file over HTTP into a DNArt folder under the public Pictures directory
 * while a horizontal progress dialog shows the percentage. onPreExecute shows the dialog on the UI
 * thread. doInBackground streams the bytes and publishes percentages, and onProgressUpdate moves
 * the bar. onPostExecute media-scans the file, closes the dialog and notifies the listener.
 * outputFile is set in the background step and read afterwards, and the context must be able to
 * host a dialog.
 */
package com.sellevo.dnartdroid.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.sellevo.dnartdroid.R;
import com.sellevo.dnartdroid.element.Artwork;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import timber.log.Timber;

public class DownloadTask extends AsyncTask<Void, Integer, Boolean> {

    private final String logTag = getClass().getSimpleName();

    private Context context;
    private Artwork item;
    private File outputFile;
    private DownloadListener listener;
    private ProgressDialog progressDialog;

    /**
     * Called once from onPostExecute on the UI thread. success is false when the URL is missing or
     * any IOException occurred.
     */
    public interface DownloadListener{
        void onDownloadFinished(Artwork item, boolean success);
    }

    public DownloadTask(Context context, Artwork item, DownloadListener listener) {
        this.context = context;
        this.item = item;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMax(100);
        progressDialog.setProgress(0);
        progressDialog.setTitle(context.getResources().getString(R.string.downloading));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The dialog cannot be dismissed by the user, so it stays up until onPostExecute closes
        // it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        Timber.tag(logTag).d("doInBackground");
        final String url = item.getDownloadUrl();
        // An early false still runs onPostExecute, which skips the scan but closes the dialog and
        // notifies the listener.
        if(url==null || url.isEmpty()){
            return false;
        }
        Timber.tag(logTag).d("lancement téléchargement : "+url);
        try {
            URL u = new URL(url);
            HttpURLConnection c = (HttpURLConnection) u.openConnection();
            c.setDoInput(true);
            c.connect();

            // get total file size
            InputStream is = c.getInputStream();
            int size = c.getContentLength();

            // get file path
            String fileName = item.getFileName();
            // The directory is created if missing, and an existing file with the same name is
            // truncated and overwritten.
            outputFile = new File(getDownloadDirectory(true), fileName);
            FileOutputStream os = new FileOutputStream(outputFile);

            // download
            int currentSize = 0;
            byte[] bs = new byte[1024];
            int read;
            int lastProgress = 0;
            // read returns -1 at end of stream, and each pass writes up to 1024 bytes.
            while ((read = is.read(bs, 0, bs.length)) >= 0) {
                os.write(bs, 0, read);
                currentSize += read;

                // Multiplying before dividing keeps integer precision. For example, 512,000 of
                // 2,048,000 bytes gives 25. A zero or unknown (-1) size shows no progress.
                int progress = size > 0 ? (int) (currentSize * 100L / size) : 0;
                // Publishes only when the whole percentage rises. For example, 2,048,000 bytes
                // read in 1024-byte chunks takes 2000 reads but gives at most 100 updates.
                if (progress > lastProgress) {
                    publishProgress(progress);
                    Timber.tag(logTag).d(currentSize+"/"+size);
                    lastProgress = progress;
                }
            }
            is.close();

            os.flush();
            os.close();

            Timber.tag(logTag).i("téléchargement terminé");
        } catch (IOException e) {
            Timber.tag(logTag).e(e, "erreur téléchargement déviation !!!!!!!!!!!!!!!!!!!!!!!!");
            return false;
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        Timber.tag(logTag).d("onPostExecute réussite = "+success);
        if(success){
            // Registers the new file with the media store so gallery apps can list it. The
            // callback only logs.
            MediaScannerConnection.scanFile(
                    context, new String[]{outputFile.getAbsolutePath()},
                    null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Timber.tag(logTag).i("onScanCOmpleted \nScanned " + path + "\nuri = " + uri);
                        }
                    });
        }
        // Exceptions from cancel are swallowed so the listener below is still notified.
        if(progressDialog.isShowing()){
            try {
                progressDialog.cancel();
            } catch (Exception e) {
                // rien
            }
        }
        if(listener!=null){
            // notify listener !
            listener.onDownloadFinished(item, success);
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        Timber.tag(logTag).d("onProgressUpdate "+values[0]+" %");
        // values[0] is the 0 to 100 percentage, which matches setMax(100).
        progressDialog.setProgress(values[0]);
    }

    /** @return null si le dossier n'existe pas et que create vaut false */
    public File getDownloadDirectory(boolean create){
        // Checks the public Pictures directory first and the DNArt subfolder second, applying the
        // create rule to each level in turn.
        File downloadDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if(!downloadDirectory.exists()) {
            if(create){
                downloadDirectory.mkdirs();
            } else {
                return null;
            }
        }

        // ajout sous-dossier de contribution
        File contributionFolder = new File(downloadDirectory.getAbsolutePath()+"/DNArt");
        if(!contributionFolder.exists()){
            if(create){
                contributionFolder.mkdirs();
            } else {
                return null;
            }
        }
        return contributionFolder;
    }
}
