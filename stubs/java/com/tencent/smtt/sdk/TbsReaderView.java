// Stand-in for Tencent X5's TbsReaderView (com.tencent.smtt.sdk, served in tbssdk 44286 but unusable here): the
// served one throws "Current SDK not support TbsReaderView" from its constructor, since its reader is a plugin
// that the X5 core downloads from Tencent at run time on a device. This one shows the text of the files it can
// read on the JVM: plain text (txt) and Word documents (docx); preOpen refuses the other types.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class TbsReaderView extends FrameLayout {

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    private static final Pattern RUN = Pattern.compile("<w:t(?:\\s[^>]*)?>([^<]*)</w:t>");
    private final ReaderCallback callback;
    private final TextView text;
    private String type;

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        this.callback = callback;
        ScrollView scroll = new ScrollView(context);
        text = new TextView(context);
        text.setPadding(32, 32, 32, 32);
        text.setTextIsSelectable(true);
        scroll.addView(text);
        addView(scroll);
    }

    /** Whether files of this extension can be shown. */
    public boolean preOpen(String type, boolean downloadPlugin) {
        this.type = type == null ? "" : type.toLowerCase();
        return this.type.equals("txt") || this.type.equals("docx");
    }

    /** Shows the file at "filePath" of the bundle. */
    public void openFile(Bundle bundle) {
        try {
            String path = bundle.getString("filePath");
            text.setText(type.equals("docx") ? docxText(path) : new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            text.setText("");
            callback.onCallBackAction(0, e, null);
        }
    }

    public void onStop() {
        text.setText("");
    }

    /** The paragraphs of word/document.xml, one a line. */
    private static String docxText(String path) throws IOException {
        try (ZipFile zip = new ZipFile(path)) {
            ZipEntry entry = zip.getEntry("word/document.xml");
            if (entry == null) throw new IOException("not a Word document");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = zip.getInputStream(entry)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (String paragraph : new String(out.toByteArray(), StandardCharsets.UTF_8).split("</w:p>")) {
                Matcher m = RUN.matcher(paragraph);
                boolean any = false;
                while (m.find()) {
                    sb.append(m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&"));
                    any = true;
                }
                if (any) sb.append('\n');
            }
            return sb.toString().trim();
        }
    }
}
