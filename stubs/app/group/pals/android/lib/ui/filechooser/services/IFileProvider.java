/* Stand-in for the android-filechooser library's IFileProvider: only what Notepad.DE calls. */
package group.pals.android.lib.ui.filechooser.services;

/** Holds the filter modes FileChooserActivity understands. */
public interface IFileProvider {

    /** What the chooser lets the user pick. */
    enum FilterMode {
        /** Files are listed and a tap on one returns it; folders are listed to browse. */
        FilesOnly,
        /** Only folders are listed; a tap opens one, a long tap returns it. */
        DirectoriesOnly
    }
}
