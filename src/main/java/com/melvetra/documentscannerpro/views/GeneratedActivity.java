/*
 * Hosts two tabs, documents and cards, each backed by a fragment that is added once to the same
 * frame and then only shown or hidden. documentsPath and cardsPath remember which folder each tab
 * displays; while a tab sits in a subfolder its first two menu items are hidden, and back press
 * returns it to its root before leaving the screen. The options menu opens a sort dialog
 * preselected from the active fragment's sort mode, a prompt that creates a folder under the
 * active tab's root and inserts it into that fragment's list, or the search view. currentFragment
 * decides which tab every menu action, back press and title update applies to.
 */
package com.melvetra.documentscannerpro.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.binding.SortBindingBase;
import app.binding.TabbedContentBinding;
import app.scanner2.CardScannerFragment;
import app.scanner2.DialogDismissListener;
import app.scanner2.DocumentDialogDismissListener;
import app.scanner2.DocumentScannerFragment;
import app.scanner2.SortOptionListener;
import app.scanner2.DocumentSortOptionListener;

import base.BaseActivity;

import com.melvetra.documentcardscanner.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.handlers.GeneratedBackClickListener;

import model.ScannedFile;

import app.ui.IdGenerator;

public class GeneratedActivity extends BaseActivity {
    public TabbedContentBinding binding;
    /**
     * Null until onCreateOptionsMenu runs; menuReady then turns true and guards
     * updateMenuVisibility against reaching it earlier.
     */
    public Menu optionsMenu;
    public boolean menuReady = false;
    /**
     * Set to this activity in initBinding; used by the tab listener and folder-creation callbacks.
     */
    public Context appContext;

    public SearchView searchView;
    /**
     * Switched only by showFragment, after it hides the previous fragment.
     */
    public Fragment currentFragment;
    public FragmentManager fragmentManager;
    public  DocumentScannerFragment documentFragment;
    public CardScannerFragment cardFragment;

    /**
     * Empty until initViews sets them to the two root folders; compared with the roots
     * case-insensitively everywhere.
     */
    public String documentsPath = "";
    public String cardsPath = "";
    public boolean searchExpanded = false;

    /**
     * tabTitles and tabIcons are parallel arrays by tab position: 0 is documents and 1 is cards,
     * matching the positions onTabSelected checks.
     */
    public final String[] tabTitles = new String[]{"Document", "Card"};
    public final int[] tabIcons = new int[]{
            R.drawable.ic_document,
            R.drawable.ic_card
    };

    @Override
    public void initViews() {
        setSupportActionBar(binding.toolBar);
        binding.ivBack.setOnClickListener(new GeneratedBackClickListener(this));
        // Setup fragments
        documentFragment = new DocumentScannerFragment();
        cardFragment = new CardScannerFragment();
        currentFragment = documentFragment;
        
        // Initialize paths
        documentsPath = IdGenerator.getMyFilesPath(this);
        cardsPath = IdGenerator.getCardFilesPath(this);

        List<LinearLayout> linearLayouts = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {

            LayoutInflater inflater = LayoutInflater.from(this);
            LinearLayout tab = (LinearLayout) inflater.inflate(R.layout.custom_tab,null);
            TextView name = tab.findViewById(R.id.nav_label);
            name.setText(tabTitles[i]);
            ImageView imageView = tab.findViewById(R.id.nav_icon);
            imageView.setImageResource(tabIcons[i]);
            TabLayout.Tab tab1 = binding.tabLayout.newTab();
            tab1.setCustomView(tab);
            // Only the first tab added is selected. Tabs are added before the listener is
            // registered, so this selection never reaches showFragment, which would fail while
            // fragmentManager is still null.
            binding.tabLayout.addTab(tab1, binding.tabLayout.getTabCount() == 0);
            linearLayouts.add(tab.findViewById(R.id.lin));
            if (i==0){
                // The first tab's inner layout is marked selected so its selected-state drawables
                // match the initially selected tab.
                linearLayouts.get(i).setSelected(true);
            }
        }
        TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    showFragment(GeneratedActivity.this,documentFragment);
                    // The menu is re-evaluated for the newly shown tab using that tab's stored
                    // folder, so a tab left inside a subfolder keeps its items hidden.
                    updateMenuVisibility(documentsPath, IdGenerator.getMyFilesPath(appContext));
                } else if (tab.getPosition() == 1) {
                    showFragment(GeneratedActivity.this,cardFragment);
                    updateMenuVisibility(cardsPath, IdGenerator.getCardFilesPath(appContext));
                }
                
            }
        };
        binding.tabLayout.addOnTabSelectedListener(tabListener);
        
        // Add both fragments, showing the documents one
        fragmentManager = getSupportFragmentManager();
        // Both fragments are added once to the same container and the card one starts hidden;
        // switching tabs then only shows and hides them, so each keeps its loaded state.
        FragmentTransaction documentTransaction = fragmentManager.beginTransaction();
        documentTransaction.add(R.id.frame, documentFragment, null);
        documentTransaction.show(documentFragment);
        documentTransaction.commit();
        currentFragment = documentFragment;
        FragmentTransaction cardTransaction = fragmentManager.beginTransaction();
        cardTransaction.add(R.id.frame, cardFragment, null);
        cardTransaction.hide(cardFragment);
        cardTransaction.commit();
    }

    @Override
    public void initBinding() {
        binding = DataBindingUtil.setContentView(this,R.layout.activity_generated_docs);
        appContext = this;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // updateMenuVisibility addresses items by index, so the first two entries of this menu are
        // the ones it hides.
        getMenuInflater().inflate(R.menu.bottom_navigation_menu,menu);
        optionsMenu = menu;
        menuReady = true;
        return super.onCreateOptionsMenu(menu);
    }

    @SuppressLint("WrongConstant")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        if (itemId == R.id.sort) {
            if (currentFragment instanceof DocumentScannerFragment) {
                DocumentScannerFragment fragment = documentFragment;
                // The dialog is built on the fragment's own context field.
                Dialog dialog = new Dialog(fragment.context);
                LayoutInflater inflater = LayoutInflater.from(fragment.context);
                SortBindingBase sortBinding = SortBindingBase.inflate(inflater, null, false);
                dialog.setContentView(sortBinding.getRoot());
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                int sortId = fragment.sortMode;
                (sortId != R.id.nameAtoZ ? sortId != R.id.nameZtoA ? sortId != R.id.sortByDateAsc ? sortBinding.sortByDateDescButton
                        : sortBinding.sortByDateAscButton : sortBinding.nameZtoAButton : sortBinding.nameAtoZButton).setChecked(true);
                sortBinding.cancelIcon.setOnClickListener(new DocumentDialogDismissListener(fragment, dialog));
                sortBinding.radioGroup.setOnCheckedChangeListener(new DocumentSortOptionListener(fragment, dialog));
                dialog.show();
            } else {
                CardScannerFragment fragment = cardFragment;
                Dialog dialog = new Dialog(fragment.context);
                LayoutInflater inflater = LayoutInflater.from(fragment.context);
                SortBindingBase sortBinding = SortBindingBase.inflate(inflater, null, false);
                dialog.setContentView(sortBinding.getRoot());
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                int sortId = fragment.sortMode;
                (sortId != R.id.nameAtoZ ? sortId != R.id.nameZtoA ? sortId != R.id.sortByDateAsc ? sortBinding.sortByDateDescButton
                        : sortBinding.sortByDateAscButton : sortBinding.nameZtoAButton : sortBinding.nameAtoZButton).setChecked(true);
                sortBinding.cancelIcon.setOnClickListener(new DialogDismissListener(fragment, dialog));
                sortBinding.radioGroup.setOnCheckedChangeListener(new SortOptionListener(fragment, dialog));
                dialog.show();
            }
        }else if (itemId == R.id.createFolder) {
            IdGenerator.NameSubmitListener listener;
            if (currentFragment instanceof DocumentScannerFragment) {
                listener = new IdGenerator.NameSubmitListener() {
                    @Override
                    public void onSubmit(String name) {
                        // Whitespace-only names are rejected, but the name itself is used
                        // untrimmed for the folder.
                        if (name.trim().length()==0) {
                            Snackbar.make(binding.container, "Folder name can't be empty",Snackbar.LENGTH_LONG).show();
                            return;
                        }
                        // The folder always goes under the tab's root, not the subfolder currently
                        // shown in documentsPath.
                        File file = new File(IdGenerator.getMyFilesPath(appContext), name);
                        if (file.exists()) {
                            Snackbar.make(binding.container, "Same folder exists",Snackbar.LENGTH_LONG).show();
                        } else if (file.mkdir()) {
                            documentFragment.folders.add(new ScannedFile(file.getAbsolutePath(), file.getName(), file.isDirectory(), file.lastModified(), true, ""));
                            // The list is re-sorted by date descending whatever sort mode the user
                            // had chosen.
                            documentFragment.sortItems(R.id.sortByDateDesc);
                        }
                        documentFragment.updateEmptyState();
                    }
                };
            } else {
                listener = new IdGenerator.NameSubmitListener() {
                    @Override
                    public void onSubmit(String name) {
                        if (name.trim().length()==0) {
                            Snackbar.make(binding.container, "Folder name can't be empty",Snackbar.LENGTH_LONG).show();
                            return;
                        }
                        File file = new File(IdGenerator.getCardFilesPath(appContext), name);
                        if (file.exists()) {
                            Snackbar.make(binding.container, "Same folder exists",Snackbar.LENGTH_LONG).show();
                        } else if (file.mkdir()) {
                            cardFragment.folderList.add(new ScannedFile(file.getAbsolutePath(), file.getName(), file.isDirectory(), file.lastModified(), true, ""));
                            cardFragment.sortFiles(R.id.sortByDateDesc);

                        }

                        cardFragment.updateEmptyView();
                    }
                };
            }
            // Opens the name prompt with an empty initial value; the chosen listener runs on
            // submit.
            IdGenerator.showRenameDialog(appContext, "Create folder", "", listener);
        }else if (itemId == R.id.search) {
            // The search view is configured again on each tap of the item and stored for
            // closeSearch, updateTitle and showFragment.
            MenuItem searchItem = optionsMenu.findItem(R.id.search);
            searchView = (SearchView) searchItem.getActionView();
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            // The search view's inner text field is looked up by its library id to give it a hint
            // and white text.
            SearchView.SearchAutoComplete searchAutoComplete = searchView.findViewById(R.id.search_src_text);
            searchAutoComplete.setHint("Search");
            searchAutoComplete.setHintTextColor(getResources().getColor(R.color.white));
            searchAutoComplete.setTextColor(getResources().getColor(R.color.white));
            // Both callbacks return false, so the search view applies its default handling and no
            // filtering happens here.
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    return false;
                }
            });
            searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    return false;
                }
            });
        }
        return super.onOptionsItemSelected(item);
    }
    
    /**
     * With documentsPath set to root/Invoices against root, both items are hidden; once it equals
     * root again they reappear. Before the menu exists this does nothing.
     */
    public final void updateMenuVisibility(String currentPath, String rootPath) {
        if (!menuReady)
            return;
        if (currentPath.equalsIgnoreCase(rootPath)) {
            optionsMenu.getItem(0).setVisible(true);
            optionsMenu.getItem(1).setVisible(true);
        } else {
            optionsMenu.getItem(0).setVisible(false);
            optionsMenu.getItem(1).setVisible(false);
        }
    }

    /**
     * Does nothing until the search item has been tapped once and searchView exists.
     */
    public void closeSearch(){
        if (searchView != null) {
            searchView.setIconified(true);
            searchView.clearFocus();
            searchView.onActionViewCollapsed();
            searchView.setQuery("", false);
            if (binding.toolBar != null) {
                binding.toolBar.collapseActionView();
            }
            searchExpanded = false;
        }
    }

    @Override
    public void onBackPressed() {
        // Inside a subfolder, back reloads the tab's root, shows the tab bar again and consumes
        // the press; only at the root does the screen hand it on.
        if (currentFragment instanceof DocumentScannerFragment) {
            if (!documentsPath.equalsIgnoreCase(IdGenerator.getMyFilesPath(this))) {
                documentsPath = IdGenerator.getMyFilesPath(this);
                documentFragment.loadFolder(documentsPath);
                binding.tabLayout.setVisibility(View.VISIBLE);
                return;
            }
        }else {
            if (!cardsPath.equalsIgnoreCase(IdGenerator.getCardFilesPath(this))) {
                cardsPath = IdGenerator.getCardFilesPath(this);
                cardFragment.loadFiles(cardsPath);
                binding.tabLayout.setVisibility(View.VISIBLE);
                return;
            }
        }
        // Lets the dispatcher apply its default back handling now that no folder level is left to
        // pop.
        getOnBackPressedDispatcher().onBackPressed();
    }
    /**
     * Shows "My Generated" at a tab's root and the folder's name below it; entering a subfolder
     * also collapses any open search, and menu visibility is then brought in line.
     */
    public void updateTitle(){
        String path = "";
        String rootPath = "";
        if (currentFragment instanceof DocumentScannerFragment) {
            path = documentsPath;
            rootPath = IdGenerator.getMyFilesPath(this);
            if (path.equalsIgnoreCase(rootPath)) {
                binding.txtTitle.setText("My Generated");
            } else {
                File file = new File(path);
                binding.txtTitle.setText(file.getName());
                if (searchView != null) {
                    searchView.setIconified(true);
                    searchView.clearFocus();
                    searchView.onActionViewCollapsed();
                    searchView.setQuery("", false);
                    if (binding.toolBar != null) {
                        binding.toolBar.collapseActionView();
                    }
                }
            }
        }else {
            path = cardsPath;
            rootPath = IdGenerator.getCardFilesPath(this);
            if (path.equalsIgnoreCase(rootPath)) {
                binding.txtTitle.setText("My Generated");
            } else {
                File file = new File(path);
                binding.txtTitle.setText(file.getName());
                if (searchView != null) {
                    searchView.setIconified(true);
                    searchView.clearFocus();
                    searchView.onActionViewCollapsed();
                    searchView.setQuery("", false);
                    if (binding.toolBar != null) {
                        binding.toolBar.collapseActionView();
                    }
                }
            }
        }
        updateMenuVisibility(path, rootPath);
    }
    
    /**
     * Shows the target fragment and hides the current one in one transaction, then records the
     * target as current, so the hide still refers to the previous tab.
     */
    public static void showFragment(GeneratedActivity activity, Fragment fragment) {
        FragmentManager fragmentManager = activity.fragmentManager;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.show(fragment);
        transaction.hide(activity.currentFragment);
        transaction.commit();
        activity.currentFragment = fragment;
        // When search has been used, it is collapsed and cleared, and the newly shown tab reloads
        // its stored folder.
        if (activity.searchView != null) {
            activity.searchView.setIconified(true);
            activity.searchView.clearFocus();
            activity.searchView.onActionViewCollapsed();
            activity.searchView.setQuery("", false);
            if (activity.binding.toolBar != null) {
                activity.binding.toolBar.collapseActionView();
            }
            if (activity.currentFragment instanceof DocumentScannerFragment) {
                activity.documentFragment.loadFolder(activity.documentsPath);
            }else {
                activity.cardFragment.loadFiles(activity.cardsPath);
            }
            activity.searchExpanded = false;
        }
    }

    @Override
    public void onClick(View view) {}
}
