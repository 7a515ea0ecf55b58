/*
 * Downloads a PDF from the URL in the intent, stores it in the app's cache directory and hands it
 * to another app to display. onCreate rejects a missing or non-http URL, picks the cache file name
 * from the URL and queues a PdfRequest. One PthPdfLoadListener receives both success and failure.
 * It writes the bytes to pdfFile, updates fileText and opens the file through a FileProvider
 * content URI. pdfFile is set before the request is queued, so the listener can rely on it.
 */
package com.cynedex.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.cynedex.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the PDF at the "pdfUrl" extra. The file is fetched into the cache, named on screen with
 * its size, and handed to the system's PDF viewer.
 */
public class PDFActivity extends AppCompatActivity {
    public TextView fileText;
    public File pdfFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            getSupportActionBar().hide();
        } catch (NullPointerException e) {
        }
        setContentView(R.layout.activity_pdf);
        fileText = findViewById(R.id.tv_pdf);
        String url = getIntent().getStringExtra("pdfUrl");
        // The FAQ link is "" until the app settings have loaded.
        if (url == null || !url.startsWith("http")) {
            Toast.makeText(this, "PDF not available", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        String name = Uri.parse(url).getLastPathSegment();
        pdfFile = new File(getCacheDir(), name == null ? "document.pdf" : name);
        fileText.setText("Loading " + pdfFile.getName());
        PthPdfLoadListener listener = new PthPdfLoadListener();
        // The same object acts as both the success and the error callback.
        PdfRequest request = new PdfRequest(url, listener, listener);
        RequestQueue queue = Volley.newRequestQueue(this);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 2, 1.0f));
        queue.add(request);
    }

    public void onBack(View view) {
        finish();
    }

    /**
     * Saves the fetched bytes, shows the file's name and size, and opens it in a PDF viewer.
     */
    public class PthPdfLoadListener implements Response.Listener<byte[]>, Response.ErrorListener {
        @Override
        public void onResponse(byte[] data) {
            // try-with-resources closes the stream even when the write fails. On failure, the text
            // stays at "Loading …".
            try (FileOutputStream out = new FileOutputStream(pdfFile)) {
                out.write(data);
            } catch (IOException e) {
                Toast.makeText(PDFActivity.this, "Could not save PDF", Toast.LENGTH_SHORT).show();
                return;
            }
            fileText.setText(pdfFile.getName() + " (" + data.length + " bytes)");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The authority must match a FileProvider declared for this app whose paths include
            // the cache directory, or getUriForFile throws IllegalArgumentException.
            intent.setDataAndType(FileProvider.getUriForFile(PDFActivity.this, "com.cynedex.fileprovider", pdfFile), "application/pdf");
            // Lets the receiving viewer read the content URI without a storage permission.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(intent);
            } catch (RuntimeException e) {
                // No viewer installed.
                Toast.makeText(PDFActivity.this, "No app found to open PDF", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            fileText.setText("PDF not available");
            Toast.makeText(PDFActivity.this, "There's some error. Please check internet connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A GET that hands on the response body as bytes.
     */
    public static class PdfRequest extends Request<byte[]> {
        /**
         * Called from deliverResponse with the body bytes.
         */
        public final Response.Listener<byte[]> listener;

        public PdfRequest(String url, Response.Listener<byte[]> listener, Response.ErrorListener errorListener) {
            super(Method.GET, url, errorListener);
            this.listener = listener;
        }

        @Override
        public Response<byte[]> parseNetworkResponse(NetworkResponse response) {
            return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
        }

        @Override
        public void deliverResponse(byte[] data) {
            listener.onResponse(data);
        }
    }
}
