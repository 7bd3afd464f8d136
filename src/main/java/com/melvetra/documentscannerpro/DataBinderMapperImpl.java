/*
 * Maps Android data-binding layout resources to their binding classes. getLayoutId turns a root
 * view's tag string into an R.layout id through LayoutTagMap, layoutIds turns that id into a small
 * local index, and getDataBinder switches on the index, checks the view's tag and constructs the
 * matching binding. Unknown layouts give null or 0 rather than an exception, and
 * collectDependencies names one further mapper for lookups this one does not handle. The
 * constants, layoutIds, the switch and LayoutTagMap all describe the same 26 layouts and must be
 * edited together.
 */
package com.melvetra.documentscannerpro;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melvetra.documentcardscanner.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.binding.CameraGalleryBinding;
import app.binding.ColorPickerDialogBinding;
import app.binding.DnsNameDialogBinding;
import app.binding.EmptyBindingImpl;
import app.binding.CardItemBindingImpl;
import app.binding.FileItemBindingImpl;
import app.binding.FileListBindingImpl;
import app.binding.FolderListBindingImpl;
import app.binding.HomeBindingImpl;
import app.binding.ImageEditBinding;
import app.binding.ImageQualityBinding;
import app.binding.ItemIconBindingImpl;
import app.binding.MessageDialogBinding;
import app.binding.OptionDialogBinding;
import app.binding.PathImageBindingImpl;
import app.binding.PhotoViewBindingImpl;
import app.binding.ProgressBindingImpl;
import app.binding.ResultBindingImpl;
import app.binding.ScannerEditBindingImpl;
import app.binding.SettingsBinding;
import app.binding.SignatureDialogBinding;
import app.binding.SortBinding;
import app.binding.TabbedContentBindingImpl;
import app.binding.TextItemBindingImpl;
import app.binding.ToolbarBinding;
import app.binding.CardListBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local indices run from 1 to 26 with no gaps or repeats. They must stay positive because
     * layoutIds.get returns 0 for an absent key, and getDataBinder reads 0 as an unknown layout.
     * The values serve only as switch labels, so a new layout simply takes the next free number.
     */
    private static final int LAYOUT_ACTIVITDOCUMENTSIGNATURE = 1;
    private static final int LAYOUT_ACTIVITIMAGEEDITOR = 2;
    private static final int LAYOUT_ACTIVITIMAGEPDF = 3;
    private static final int LAYOUT_ACTIVITYDOCUMENTENHANCE = 4;
    private static final int LAYOUT_ACTIVITYGENERATEDDOCS = 5;
    private static final int LAYOUT_ACTIVITYMAIN = 6;
    private static final int LAYOUT_ACTIVITYSPLASH = 7;
    private static final int LAYOUT_ACTIVITYTEXTRECOGNIZE = 8;
    private static final int LAYOUT_ADDSIGNATUREDIALOG = 9;
    private static final int LAYOUT_ADDTEXTDIALOG = 10;
    private static final int LAYOUT_CHANGEGROUPNAMEDIALOG = 11;
    private static final int LAYOUT_CHECKOPTIONDIALOG = 12;
    private static final int LAYOUT_CONFIRMATIONDIALOG = 13;
    private static final int LAYOUT_FRAGMENTCARDSCANNER = 14;
    private static final int LAYOUT_FRAGMENTDOCUMENTSCANNER = 15;
    private static final int LAYOUT_ITEMEDITPDF = 16;
    private static final int LAYOUT_ITEMFILE = 17;
    private static final int LAYOUT_ITEMFILEADD = 18;
    private static final int LAYOUT_ITEMFILEGRID = 19;
    private static final int LAYOUT_ITEMFILTER = 20;
    private static final int LAYOUT_ITEMFOLDER = 21;
    private static final int LAYOUT_MENUDIALOG = 22;
    private static final int LAYOUT_PICKIMAGEDIALOG = 23;
    private static final int LAYOUT_SAVEDOCDIALOG = 24;
    private static final int LAYOUT_SORTDIALOG = 25;
    private static final int LAYOUT_TOOLBAR = 26;
    /**
     * Keyed by R.layout resource id and valued by the local index above. SparseIntArray keeps its
     * keys sorted and finds them by binary search without boxing to Integer, and the capacity of
     * 26 matches the number of entries added in the static block.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(26);


    static {
        // Filled once during class initialization, before any getDataBinder call can read the
        // table. Each entry pairs a layout resource with its constant; a layout left out here
        // makes getDataBinder return null for it even if a switch case exists.
        layoutIds.put(R.layout.activit_document_signature, LAYOUT_ACTIVITDOCUMENTSIGNATURE);
        layoutIds.put(R.layout.activit_image_editor, LAYOUT_ACTIVITIMAGEEDITOR);
        layoutIds.put(R.layout.activit_image_pdf, LAYOUT_ACTIVITIMAGEPDF);
        layoutIds.put(R.layout.activity_document_enhance, LAYOUT_ACTIVITYDOCUMENTENHANCE);
        layoutIds.put(R.layout.activity_generated_docs, LAYOUT_ACTIVITYGENERATEDDOCS);
        layoutIds.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        layoutIds.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
        layoutIds.put(R.layout.activity_text_recognize, LAYOUT_ACTIVITYTEXTRECOGNIZE);
        layoutIds.put(R.layout.add_signature_dialog, LAYOUT_ADDSIGNATUREDIALOG);
        layoutIds.put(R.layout.add_text_dialog, LAYOUT_ADDTEXTDIALOG);
        layoutIds.put(R.layout.change_group_name_dialog, LAYOUT_CHANGEGROUPNAMEDIALOG);
        layoutIds.put(R.layout.check_option_dialog, LAYOUT_CHECKOPTIONDIALOG);
        layoutIds.put(R.layout.confirmation_dialog, LAYOUT_CONFIRMATIONDIALOG);
        layoutIds.put(R.layout.fragment_card_scanner, LAYOUT_FRAGMENTCARDSCANNER);
        layoutIds.put(R.layout.fragment_document_scanner, LAYOUT_FRAGMENTDOCUMENTSCANNER);
        layoutIds.put(R.layout.item_edit_pdf, LAYOUT_ITEMEDITPDF);
        layoutIds.put(R.layout.item_file, LAYOUT_ITEMFILE);
        layoutIds.put(R.layout.item_file_add, LAYOUT_ITEMFILEADD);
        layoutIds.put(R.layout.item_file_grid, LAYOUT_ITEMFILEGRID);
        layoutIds.put(R.layout.item_filter, LAYOUT_ITEMFILTER);
        layoutIds.put(R.layout.item_folder, LAYOUT_ITEMFOLDER);
        layoutIds.put(R.layout.menu_dialog, LAYOUT_MENUDIALOG);
        layoutIds.put(R.layout.pick_image_dialog, LAYOUT_PICKIMAGEDIALOG);
        layoutIds.put(R.layout.save_doc_dialog, LAYOUT_SAVEDOCDIALOG);
        layoutIds.put(R.layout.sort_dialog, LAYOUT_SORTDIALOG);
        layoutIds.put(R.layout.toolbar, LAYOUT_TOOLBAR);
    }

    /**
     * Returns the other mappers to consult alongside this one: a single new instance of the
     * data-binding library's base-adapters mapper, which is why the list is sized 1.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Builds the binding for a single-root layout. Worked case: for R.layout.activity_main,
     * layoutIds gives 6, the switch reaches LAYOUT_ACTIVITYMAIN, the root's tag must equal
     * layout/activity_main_0, and a new HomeBindingImpl wrapping the view is returned.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // A resource id missing from layoutIds yields 0, which skips the whole block and reaches
        // the return null below.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // The tag is read only for known layouts, so views from unmapped layouts may carry no
            // tag at all. A known layout whose root has no tag fails fast with a RuntimeException.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case compares the tag with the exact string that LayoutTagMap also stores;
            // equals is called on the literal, so a tag that is not a String just fails the match.
            // A mismatch throws IllegalArgumentException naming the layout and the tag received,
            // so a view paired with the wrong layout id is reported instead of being bound.
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITDOCUMENTSIGNATURE: {
                    if ("layout/activit_document_signature_0".equals(tag)) {
                        return new ScannerEditBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activit_document_signature is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITIMAGEEDITOR: {
                    if ("layout/activit_image_editor_0".equals(tag)) {
                        return new PhotoViewBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activit_image_editor is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITIMAGEPDF: {
                    if ("layout/activit_image_pdf_0".equals(tag)) {
                        return new CardListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activit_image_pdf is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYDOCUMENTENHANCE: {
                    if ("layout/activity_document_enhance_0".equals(tag)) {
                        return new ImageEditBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_document_enhance is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYGENERATEDDOCS: {
                    if ("layout/activity_generated_docs_0".equals(tag)) {
                        return new TabbedContentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_generated_docs is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYMAIN: {
                    if ("layout/activity_main_0".equals(tag)) {
                        return new HomeBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYSPLASH: {
                    if ("layout/activity_splash_0".equals(tag)) {
                        return new ProgressBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYTEXTRECOGNIZE: {
                    if ("layout/activity_text_recognize_0".equals(tag)) {
                        return new ResultBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_text_recognize is invalid. Received: " + tag);
                }
                case LAYOUT_ADDSIGNATUREDIALOG: {
                    if ("layout/add_signature_dialog_0".equals(tag)) {
                        return new SignatureDialogBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for add_signature_dialog is invalid. Received: " + tag);
                }
                case LAYOUT_ADDTEXTDIALOG: {
                    if ("layout/add_text_dialog_0".equals(tag)) {
                        return new ColorPickerDialogBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for add_text_dialog is invalid. Received: " + tag);
                }
                case LAYOUT_CHANGEGROUPNAMEDIALOG: {
                    if ("layout/change_group_name_dialog_0".equals(tag)) {
                        return new DnsNameDialogBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for change_group_name_dialog is invalid. Received: " + tag);
                }
                case LAYOUT_CHECKOPTIONDIALOG: {
                    if ("layout/check_option_dialog_0".equals(tag)) {
                        return new OptionDialogBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for check_option_dialog is invalid. Received: " + tag);
                }
                case LAYOUT_CONFIRMATIONDIALOG: {
                    if ("layout/confirmation_dialog_0".equals(tag)) {
                        return new MessageDialogBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for confirmation_dialog is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTCARDSCANNER: {
                    if ("layout/fragment_card_scanner_0".equals(tag)) {
                        return new FolderListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_card_scanner is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTDOCUMENTSCANNER: {
                    if ("layout/fragment_document_scanner_0".equals(tag)) {
                        return new FileListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_document_scanner is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMEDITPDF: {
                    if ("layout/item_edit_pdf_0".equals(tag)) {
                        return new ItemIconBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_edit_pdf is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMFILE: {
                    if ("layout/item_file_0".equals(tag)) {
                        return new FileItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_file is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMFILEADD: {
                    if ("layout/item_file_add_0".equals(tag)) {
                        return new EmptyBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_file_add is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMFILEGRID: {
                    if ("layout/item_file_grid_0".equals(tag)) {
                        return new PathImageBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_file_grid is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMFILTER: {
                    if ("layout/item_filter_0".equals(tag)) {
                        return new TextItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_filter is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMFOLDER: {
                    if ("layout/item_folder_0".equals(tag)) {
                        return new CardItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_folder is invalid. Received: " + tag);
                }
                case LAYOUT_MENUDIALOG: {
                    if ("layout/menu_dialog_0".equals(tag)) {
                        return new SettingsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for menu_dialog is invalid. Received: " + tag);
                }
                case LAYOUT_PICKIMAGEDIALOG: {
                    if ("layout/pick_image_dialog_0".equals(tag)) {
                        return new CameraGalleryBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pick_image_dialog is invalid. Received: " + tag);
                }
                case LAYOUT_SAVEDOCDIALOG: {
                    if ("layout/save_doc_dialog_0".equals(tag)) {
                        return new ImageQualityBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for save_doc_dialog is invalid. Received: " + tag);
                }
                case LAYOUT_SORTDIALOG: {
                    if ("layout/sort_dialog_0".equals(tag)) {
                        return new SortBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for sort_dialog is invalid. Received: " + tag);
                }
                // Last case; a new layout needs its own case here with its constant, tag literal
                // and binding class.
                case LAYOUT_TOOLBAR: {
                    if ("layout/toolbar_0".equals(tag)) {
                        return new ToolbarBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when layoutIds has no entry for layoutId, because all 26 indices have a
        // case and every case either returns or throws; null tells the caller this mapper does not
        // know the layout.
        return null;
    }

    /**
     * Multi-root variant. It returns null on every path, because no case here builds a binding
     * from several root views, but for a known layout it still requires the first view to carry a
     * tag and throws RuntimeException if it does not.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // This guard runs before views[0] is read, so an empty array cannot cause an index error.
        if (views == null || views.length == 0) {
            return null;
        }
        // Same lookup as the single-view method; an unmapped id skips the tag check entirely.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Reverse lookup from a root view's tag string to its R.layout id. Example: layout/toolbar_0
     * gives R.layout.toolbar, which getDataBinder then maps to 26 and a ToolbarBinding. Null or
     * unknown tags give 0, which is never a valid resource id and matches what layoutIds.get
     * returns on a miss.
     */
    @Override
    public int getLayoutId(String tag) {
        // Returning early here means a null tag never touches LayoutTagMap, so it does not trigger
        // that class's initialization.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutTagMap.layoutTags.get(tag);
        // Unboxing a null Integer would throw NullPointerException, so a miss is turned into 0
        // explicitly.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Nested holder class. The JVM runs its static initializer on the first access to layoutTags,
     * so the tag map is built on the first getLayoutId call rather than when DataBinderMapperImpl
     * loads.
     */
    public static class LayoutTagMap {

        /**
         * Keys are the root-view tags that getDataBinder's switch compares against, and values are
         * R.layout ids. Each key must match its case literal exactly, or getLayoutId and
         * getDataBinder will disagree about the same layout.
         */
        public static final HashMap<String, Integer> layoutTags;

        static {
            // Sized for the 26 tags that follow, one for each entry in layoutIds.
            HashMap<String, Integer> localizedTags = new HashMap<String, Integer>(26);
            localizedTags.put("layout/activit_document_signature_0", R.layout.activit_document_signature);
            localizedTags.put("layout/activit_image_editor_0", R.layout.activit_image_editor);
            localizedTags.put("layout/activit_image_pdf_0", R.layout.activit_image_pdf);
            localizedTags.put("layout/activity_document_enhance_0", R.layout.activity_document_enhance);
            localizedTags.put("layout/activity_generated_docs_0", R.layout.activity_generated_docs);
            localizedTags.put("layout/activity_main_0", R.layout.activity_main);
            localizedTags.put("layout/activity_splash_0", R.layout.activity_splash);
            localizedTags.put("layout/activity_text_recognize_0", R.layout.activity_text_recognize);
            localizedTags.put("layout/add_signature_dialog_0", R.layout.add_signature_dialog);
            localizedTags.put("layout/add_text_dialog_0", R.layout.add_text_dialog);
            localizedTags.put("layout/change_group_name_dialog_0", R.layout.change_group_name_dialog);
            localizedTags.put("layout/check_option_dialog_0", R.layout.check_option_dialog);
            localizedTags.put("layout/confirmation_dialog_0", R.layout.confirmation_dialog);
            localizedTags.put("layout/fragment_card_scanner_0", R.layout.fragment_card_scanner);
            localizedTags.put("layout/fragment_document_scanner_0", R.layout.fragment_document_scanner);
            localizedTags.put("layout/item_edit_pdf_0", R.layout.item_edit_pdf);
            localizedTags.put("layout/item_file_0", R.layout.item_file);
            localizedTags.put("layout/item_file_add_0", R.layout.item_file_add);
            localizedTags.put("layout/item_file_grid_0", R.layout.item_file_grid);
            localizedTags.put("layout/item_filter_0", R.layout.item_filter);
            localizedTags.put("layout/item_folder_0", R.layout.item_folder);
            localizedTags.put("layout/menu_dialog_0", R.layout.menu_dialog);
            localizedTags.put("layout/pick_image_dialog_0", R.layout.pick_image_dialog);
            localizedTags.put("layout/save_doc_dialog_0", R.layout.save_doc_dialog);
            localizedTags.put("layout/sort_dialog_0", R.layout.sort_dialog);
            localizedTags.put("layout/toolbar_0", R.layout.toolbar);
            // The assignment comes last so the field never points at a partly filled map, and
            // class initialization makes the finished map visible to every thread that reads it.
            layoutTags = localizedTags;
        }
    }
}
