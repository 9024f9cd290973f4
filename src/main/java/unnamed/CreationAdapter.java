/*
 * Shows saved image file paths in a RecyclerView: each row has a thumbnail loaded from the path,
 * the file name as its title and an options icon. Tapping the thumbnail puts the path in the
 * static MainHome.sharedTitle, sets ContextUtils.fromCreation and opens ShareActivity. The options
 * popup either deletes the file after a yes/no dialog or shares it through a chooser. Deleting
 * also removes the path from the list and shows MyCreationActivity's empty-state layout once no
 * path is left. The list given to the constructor is held by reference, so removals made here show
 * up in the caller's list too.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

import photo.editor.effect.fightphotoeditor.Activities.MainHome;
import photo.editor.effect.fightphotoeditor.Activities.MyCreationActivity;
import photo.editor.effect.fightphotoeditor.Activities.ShareActivity;
import photo.editor.effect.fightphotoeditor.R;
import photo.editor.effect.fightphotoeditor.Utilities.ContextUtils;

/**
 * This is a raw RecyclerView.Adapter, so onBindViewHolder casts each holder to CreationViewHolder.
 * The cast holds because createCreationViewHolder is the only place holders are made.
 */
public class CreationAdapter extends RecyclerView.Adapter {

    private static long bytesPerKb = 1024;
    private static long bytesPerMb = bytesPerKb * 1024;
    private static DecimalFormat sizeFormat = new DecimalFormat("#.##");
    SparseBooleanArray checkedItems;
    Context context;
    ArrayList<String> pending = new ArrayList<>();
    ArrayList<String> paths;

    public CreationAdapter(Context context, ArrayList<String> creationList) {
        this.context = context;
        paths = creationList;
        // pending is still empty at this point, so checkedItems starts with an initial capacity of
        // zero.
        checkedItems = new SparseBooleanArray(pending.size());
    }

    @Override
    public int getItemCount() {
        // The count follows paths directly, so it drops as soon as a deletion removes an entry.
        return paths.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCreationViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindViewHolder((CreationViewHolder) viewHolder, i);
    }

    public CreationViewHolder createCreationViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row itself. The parent is still
            // passed so that the row's layout params are resolved.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.mycreation_item, parent, false);
        return new CreationViewHolder(v);
    }

    public void bindViewHolder(final CreationViewHolder holder, final int position) {

            // The stored string is parsed as a Uri, and the ImageView decodes it synchronously
            // during binding.
            holder.creationImage.setImageURI(Uri.parse(paths.get(position)));
            holder.creationImage.setOnClickListener(new View.OnClickListener() {
                @Override
                @SuppressLint("ClickableViewAccessibility")
                public void onClick(View v) {
                    // ShareActivity gets no extras. The path and the origin flag reach it only
                    // through these two static fields, so both must be set before startActivity.
                    ContextUtils.fromCreation=true;
                    MainHome.sharedTitle=paths.get(position);
                    Intent intent=new Intent(context, ShareActivity.class);
                    context.startActivity(intent);
                }
            });
        holder.optionsIcon.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onClick(View v) {
                PopupMenu popup=new PopupMenu(context,holder.optionsIcon);
                popup.getMenuInflater().inflate(R.menu.creation_popup_menu,popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // The action is chosen by the menu item's title text, so the titles in
                        // creation_popup_menu must read exactly "Delete" and "Share". Any other
                        // item does nothing but is still reported as handled.
                        if(item.getTitle().equals("Delete")){
                            AlertDialog.Builder builder=new AlertDialog.Builder(context);
                            builder.setMessage("Are you sure you want delete this?");
                            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The file is deleted only if it exists, and the result of
                                    // delete() is ignored. The path is removed from the list in
                                    // either case.
                                    File file=new File(paths.get(position));
                                    if(file.exists()){
                                        file.delete();
                                    }
                                    paths.remove(position);
                                    // A full refresh rebinds every row, so each row's listeners
                                    // capture its new position after the removal.
                                    notifyDataSetChanged();
                                    if(paths.size()==0){
                                        MyCreationActivity.noImageLayout.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            builder.show();
                        }
                        if(item.getTitle().equals("Share")) {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/*");

                            Uri screenshotUri;
                            // From API 23 on, the file is handed out as a content Uri from
                            // FileProvider under this authority, which must match a provider
                            // declared in the manifest. Older versions get a plain file Uri.
                            if(Build.VERSION.SDK_INT>=23){
                                 screenshotUri = FileProvider.getUriForFile(context
                                        ,"photo.editor.effect.fightphotoeditor.provider"
                                 ,new File(paths.get(position)));
                            }else {
                                 screenshotUri = Uri.fromFile(new File(paths.get(position)));
                            }

                            // The message text is built from the app_name string resource and the
                            // running package name.
                            intent.putExtra(Intent.EXTRA_TEXT, "Hey Buddy .. This Awesome Image Of Mine Was Created On " + context.getResources().getString(R.string.app_name) + " \n Checkout This App It Has So Cool Features And Its Free :) !! \n https://play.google.com/store/apps/details?id=" + context.getPackageName());
                            intent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                            context.startActivity(Intent.createChooser(intent, "Share Image using"));


                        }
                        // Every item click is reported as consumed, whether or not an action
                        // matched.
                        return true;
                    }
                });
                // The PopupMenu's menu is shown through MenuPopupHelper, a restricted
                // support-library class, so that setForceShowIcon can show the item icons.
                // popup.show() is not called; the helper does the showing.
                MenuPopupHelper popupHelper = new MenuPopupHelper(context, (MenuBuilder) popup.getMenu(), holder.optionsIcon);
                popupHelper.setForceShowIcon(true);
                popupHelper.show();

            }
        });

        // The title is only the last path segment, for example "img1.jpg" for "/x/y/img1.jpg".
        holder.titleText.setText(new File(paths.get(position)).getName());
    }

    /**
     * Caches the three row views once per inflated row, so binding avoids repeated findViewById
     * lookups.
     */
    public class CreationViewHolder extends RecyclerView.ViewHolder {
        ImageView creationImage;
        TextView titleText;
        ImageView optionsIcon;


        public CreationViewHolder(View itemView) {
            super(itemView);
            creationImage=itemView.findViewById(R.id.iv_creationimage);
            titleText=itemView.findViewById(R.id.txtTitle);
            optionsIcon=itemView.findViewById(R.id.ic_Options);
        }
    }

}
