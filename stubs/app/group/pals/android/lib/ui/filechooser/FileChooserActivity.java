/* Stand-in for the android-filechooser library's FileChooserActivity: only what Notepad.DE calls. */
package group.pals.android.lib.ui.filechooser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import group.pals.android.lib.ui.filechooser.io.localfile.LocalFile;
import group.pals.android.lib.ui.filechooser.services.IFileProvider;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lists one folder: a row for the current path, a ".." row (to the parent folder) and one row
 * per entry, folders first (shown as "name/"), each row tagged with its File. A tap on a folder
 * opens it. In FilesOnly mode (the default) files whose name matches the regex extra (all files
 * if none) are listed and a tap on one returns it. In DirectoriesOnly mode files are not listed
 * and a long tap on a folder returns it. The result holds _Results, an ArrayList of the one
 * chosen LocalFile (as a Serializable).
 */
public class FileChooserActivity extends Activity {

    /** Extra: the LocalFile (Parcelable) folder to start in; default the external storage folder. */
    public static final String _Rootpath = "filechooser.rootpath";
    /** Extra: a regex (String) that names of listed files must match. */
    public static final String _RegexFilenameFilter = "filechooser.regex_filename_filter";
    /** Extra: an IFileProvider.FilterMode (Serializable); default FilesOnly. */
    public static final String _FilterMode = "filechooser.filter_mode";
    /** Result extra: ArrayList of LocalFile, read with getSerializableExtra. */
    public static final String _Results = "filechooser.results";

    private IFileProvider.FilterMode filterMode = IFileProvider.FilterMode.FilesOnly;
    private String regex;
    private LinearLayout list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        File folder = Environment.getExternalStorageDirectory();
        Parcelable root = intent.getParcelableExtra(_Rootpath);
        if (root instanceof File) {
            folder = (File) root;
        }
        Serializable mode = intent.getSerializableExtra(_FilterMode);
        if (mode instanceof IFileProvider.FilterMode) {
            filterMode = (IFileProvider.FilterMode) mode;
        }
        regex = intent.getStringExtra(_RegexFilenameFilter);

        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);

        showFolder(folder);
    }

    private void showFolder(File folder) {
        list.removeAllViews();
        setTitle(folder.getPath());

        TextView path = row(folder.getAbsolutePath(), folder);
        path.setTextSize(14);
        list.addView(path);

        final File parent = folder.getAbsoluteFile().getParentFile();
        if (parent != null) {
            TextView up = row("..", parent);
            up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFolder(parent);
                }
            });
            list.addView(up);
        }

        File[] entries = folder.listFiles();
        List<File> sorted = entries == null ? new ArrayList<File>() : new ArrayList<>(Arrays.asList(entries));
        Collections.sort(sorted, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                if (a.isDirectory() != b.isDirectory()) {
                    return a.isDirectory() ? -1 : 1;
                }
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });

        for (final File entry : sorted) {
            if (entry.isDirectory()) {
                TextView row = row(entry.getName() + "/", entry);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showFolder(entry);
                    }
                });
                if (filterMode == IFileProvider.FilterMode.DirectoriesOnly) {
                    row.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            choose(entry);
                            return true;
                        }
                    });
                }
                list.addView(row);
            } else if (filterMode != IFileProvider.FilterMode.DirectoriesOnly
                    && (regex == null || entry.getName().matches(regex))) {
                TextView row = row(entry.getName(), entry);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        choose(entry);
                    }
                });
                list.addView(row);
            }
        }
    }

    private TextView row(String text, File file) {
        TextView row = new TextView(this);
        row.setText(text);
        row.setTag(file);
        row.setTextSize(18);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        return row;
    }

    private void choose(File file) {
        ArrayList<LocalFile> results = new ArrayList<>();
        results.add(new LocalFile(file.getPath()));
        Intent data = new Intent();
        data.putExtra(_Results, (Serializable) results);
        setResult(RESULT_OK, data);
        finish();
    }
}
