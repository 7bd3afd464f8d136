/*
 * Lists scanned items from the shared items list, showing them all as file rows or all as folder
 * cards depending on showFolders. The delete entry in each row's popup opens a confirm dialog
 * whose DeleteConfirmListener calls deleteRecursively and drops the entry. The rename entry opens
 * a dialog whose RenameListener moves the folder and updates the entry in place. File rows also
 * offer share, which gathers the folder's direct entries and opens the save dialog. Positions are
 * read when a tap happens, and the listeners edit items directly before sending the matching
 * change notifications.
 */
package filelist;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.melvetra.documentcardscanner.R;
import com.melvetra.documentscannerpro.views.ImagePdfActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Random;

import app.binding.CardItemBinding;
import app.binding.FileItemBinding;

import app.ui.IdGenerator;
import naming.NameSanitizer;

public class FileListAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final FileListAdapter.FileListListener listener;
    /**
     * Chooses one layout for every row; after it changes, existing rows switch only once the list
     * is rebound, for example through setItems.
     */
    public boolean showFolders = false;
    /**
     * Indexed by adapter position. setItems replaces it, and DeleteConfirmListener and
     * RenameListener change it in place.
     */
    public ArrayList<model.ScannedFile> items;

    // Reflectively forces the popup menu to show its item icons
    public static void forceShowMenuIcons(FileListAdapter f,final PopupMenu popupMenu) {
        try {
            // Walks the PopupMenu's declared fields looking for mPopup, takes the helper object it
            // holds and calls its public setForceShowIcon(true). Any failure along the way is
            // printed, and the menu then appears with its default icon handling.
            for (Field field : popupMenu.getClass().getDeclaredFields()) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popupMenu);
                    Class<?> cls = Class.forName(menuPopupHelper.getClass().getName());
                    Method setForceIcons = cls.getMethod("setForceShowIcon", Boolean.TYPE);
                    setForceIcons.invoke(menuPopupHelper, true);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public FileListAdapter(ArrayList<model.ScannedFile> scannedFiles, Context context, FileListAdapter.FileListListener listener) {
        this.items = scannedFiles;
        this.context = context;
        this.listener = listener;
        Random random = new Random();
    }

    /**
     * Swaps in the whole list and refreshes every row, since no finer change information is known.
     */
    public void setItems(ArrayList<model.ScannedFile> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 gets the file row layout with a FileHolder; any other type gets the folder card
        // layout with a FolderHolder.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file, parent, false);
            return new FileHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder, parent, false);
            return new FolderHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only one of the two branches runs, chosen by the holder class that onCreateViewHolder
        // built for the view type.
        if (holder instanceof FileHolder) {
          FileHolder fileHolder = (FileHolder) holder;
            FileItemBinding binding = fileHolder.binding;
            final TextView fileSize = binding.fileSize;
            final  ImageView imageView= binding.image;

            String imagePath = items.get(position).imagePath;

            // The thumbnail is the item's imagePath, a file inside the folder at path, which
            // RenameListener keeps in step.
            IdGenerator.loadImageInto(imageView.getContext(), imagePath, imageView);

            // Counts the direct entries of the folder, subfolders included. For example, three
            // entries show as " (3)".
            // A folder that is gone or unreadable lists nothing and shows " (0)".
            File[] entries = new File(items.get(position).path).listFiles();
            fileSize.setText(" (" + (entries == null ? 0 : entries.length) + ")");
            binding.fileName.setText(items.get(position).name);

            // setItem hands the model to the layout's own expressions, and executePendingBindings
            // applies them before the row is drawn.
            binding.setItem(items.get(position));
            binding.executePendingBindings();
        }
        if (holder instanceof FolderHolder) {
            FolderHolder folderHolder = (FolderHolder) holder;
            // Folder cards show the same direct-entry count as file rows.
            File[] entries = new File(items.get(position).path).listFiles();
            folderHolder.binding.sizeText.setText(" (" + (entries == null ? 0 : entries.length) + ")");
            folderHolder.binding.nameText.setText(items.get(position).name);
            folderHolder.binding.setItem(items.get(position));
            folderHolder.binding.executePendingBindings();
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public int getItemViewType(int position) {
       // The position is ignored, so every row has the same type: 1 when showFolders is set,
       // otherwise 0.
       if(showFolders) return  1;

        return 0;
    }

    /**
     * Only Ok deletes, through a DeleteConfirmListener holding the position captured now; Cancel
     * has no listener and just closes the dialog.
     */
    public static void showDeleteDialog(FileListAdapter c, int position) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(c.context);
        alertDialogBuilder.setTitle("Delete");
        alertDialogBuilder.setMessage("Are you sure want to delete?");

        alertDialogBuilder.setPositiveButton("Ok", new DeleteConfirmListener(c, position));
        alertDialogBuilder.setNeutralButton("Cancel", null);

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    public static void showRenameDialog(FileListAdapter c, int position) {
        model.ScannedFile scannedFile = c.items.get(position);
        // The dialog opens prefilled with the current name under the change_group_name title.
        // RenameListener keeps both the model and its position for the later update.
        IdGenerator.showRenameDialog(c.context, c.context.getString(R.string.change_group_name), scannedFile.name, new RenameListener(c, scannedFile, position));
    }

    /**
     * Works depth first: plain files in the folder are deleted, subfolders are emptied by
     * recursion, and only then is the folder itself deleted, because a non-empty directory cannot
     * be removed. A plain file or an empty folder lists no children and is deleted at once. Failed
     * deletes are not reported, and position is passed along unchanged.
     */
    public final void deleteRecursively(File fileOrDirectory, int position) {
        File[] children = fileOrDirectory.listFiles();
        if (children != null && children.length > 0)
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteRecursively(child, position);
                    continue;
                }
                child.delete();
            }
        fileOrDirectory.delete();
    }

    public interface FileListListener {
        void onItemClick(model.ScannedFile scannedFile);

        void onSelectionChanged();
    }

    public class FileHolder extends RecyclerView.ViewHolder {

        public final FileItemBinding binding;

        public FileHolder(View itemView) {
            super(itemView);

            binding = DataBindingUtil.bind(itemView);

            // Tapping a row reports the model at the holder's current position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FileListAdapter adapter = getAdapter();
                    adapter.listener.onItemClick(adapter.items.get(getBindingAdapterPosition()));
                }
            });
            binding.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap creates a new popup anchored to the more button and forces its
                    // icons before inflating popup_menu.
                    PopupMenu popupMenu = new PopupMenu(getAdapter().context, binding.more);
                    forceShowMenuIcons(FileListAdapter.this,popupMenu);
                    popupMenu.inflate(R.menu.popup_menu);

                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            int id = item.getItemId();
                            if (id == R.id.delete) {
                                showDeleteDialog(getAdapter(), getBindingAdapterPosition());
                            } else if (id == R.id.edit) {
                                showRenameDialog(getAdapter(), getBindingAdapterPosition());
                            }else if (id == R.id.share) {
                                // The share title is the sanitized item name; if sanitizing
                                // throws, the raw name is used instead.
                                String title ="";
                                try{
                                    title = NameSanitizer.sanitize(getAdapter().items.get(getBindingAdapterPosition()).name);
                                }catch (Exception ee){
                                    ee.printStackTrace();
                                    title = getAdapter().items.get(getBindingAdapterPosition()).name;
                                }
                                ArrayList<model.ScannedFile> files = new ArrayList<>();
                                // Each direct entry of the folder becomes a ScannedFile with its
                                // absolute path, name, directory flag and last-modified time. An
                                // empty or unreadable folder gives an empty list.
                                File[] children = new File(getAdapter().items.get(getBindingAdapterPosition()).path).listFiles();
                                if (children != null && children.length > 0) {
                                    for (File child : children) {
                                        files.add(new model.ScannedFile(child.getAbsolutePath(), child.getName(),
                                                child.isDirectory(), child.lastModified()));
                                    }
                                }
                                ImagePdfActivity.Helpers.showSaveDialog(context, files, false, title, getAdapter().items.get(getBindingAdapterPosition()).isDirectory);
                            }
                            return false;
                        }
                    });

                    popupMenu.show();
                }
            });

        }

        final FileListAdapter getAdapter() {
            return FileListAdapter.this;
        }
    }

    public class FolderHolder extends RecyclerView.ViewHolder {

        public final CardItemBinding binding;

        public FolderHolder(View itemView) {
            super(itemView);

            binding = DataBindingUtil.bind(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FileListAdapter adapter = getAdapter();
                    adapter.listener.onItemClick(adapter.items.get(getBindingAdapterPosition()));
                }
            });
            // On folder cards the imageView opens the menu with share, merge and copy hidden, so
            // only delete and edit are acted on.
            binding.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PopupMenu popupMenu = new PopupMenu(getAdapter().context, binding.imageView);
                    forceShowMenuIcons(FileListAdapter.this,popupMenu);
                    popupMenu.inflate(R.menu.popup_menu);


                    popupMenu.getMenu().findItem(R.id.share).setVisible(false);
                    popupMenu.getMenu().findItem(R.id.merge).setVisible(false);
                    popupMenu.getMenu().findItem(R.id.copy).setVisible(false);


                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            int id = item.getItemId();
                            if (id == R.id.delete) {
                                showDeleteDialog(getAdapter(), getBindingAdapterPosition());
                            } else if (id == R.id.edit) {
                                showRenameDialog(getAdapter(), getBindingAdapterPosition());
                            }
                            return false;
                        }
                    });

                    popupMenu.show();
                }
            });

        }

        final FileListAdapter getAdapter() {
            return FileListAdapter.this;
        }
    }
}
