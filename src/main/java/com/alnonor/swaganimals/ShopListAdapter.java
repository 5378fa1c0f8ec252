/*
 * Backs the sticker shop list: rows of three thumbnails for each sticker pack, divider rows that
 * offer buying, following or watching a video, and a final promotion row. getCount and getView
 * compute the same row layout from the pack array lengths, the activity's purchase flags and the
 * "videoWatched" flag in the "Stickers" preferences, so both must be changed together. Each
 * thumbnail checks isPackUnlocked when tapped and then either adds its sticker or shows an unlock
 * dialog that hands off to the activity's purchase, follow, video or promo handlers. Taps and
 * choices are reported as analytics events, and openInstagramFeed opens the Instagram app or falls
 * back to the web page.
 */
package com.alnonor.swaganimals;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

/**
 * Holds no row state of its own; every row is rebuilt from the activity's flags and preferences
 * each time the list asks for it.
 */
public class ShopListAdapter extends BaseAdapter implements ListAdapter {
	
    /**
     * Full list width in pixels; each thumbnail is a square of width / 3, so three of them fill
     * one row.
     */
    int width;
	StickerActivity stickerActivity;
    
    public ShopListAdapter(StickerActivity stickerActivity, int width) {
        super();
        this.stickerActivity = stickerActivity;
        this.width = width;
    }

    @Override
    public int getCount() {
    	SharedPreferences sp = stickerActivity.getSharedPreferences("Stickers", Context.MODE_PRIVATE);
		boolean watched = sp.getBoolean("videoWatched", false);
		// Rows for pack05 and one extra row appear only when a video ad is available, the video
		// was already watched, or all-in-one was bought.
		int videoNum = (StickerActivity.videoAdAvailable || watched || stickerActivity.all3in1Bought) ? FaceResources.pack05Ids.length / 3 + 1 : 0;
		// Each pack adds length / 3 rows plus one row, videoNum adds pack05, and one more row is
		// added unless all-in-one is bought, so the last index is always the promotion. With 12
		// basic ids, 9 ids in each other pack, pack05 shown and nothing bought: 5+4+4+4+4+1 = 22
		// rows.
		return FaceResources.resourceIds.length / 3 + 1 + FaceResources.pack02Ids.length / 3 + 1 + FaceResources.pack03Ids.length / 3 + 1 + FaceResources.pack04Ids.length / 3 + 1 + videoNum + (stickerActivity.all3in1Bought ? 0 : 1);
    }

	@Override
	public Object getItem(int position) { return 0; }

	@Override
	public long getItemId(int position) { return 0; }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	
    	// convertView is ignored, so every call builds a fresh row and re-reads the preferences.
    	SharedPreferences sp = stickerActivity.getSharedPreferences("Stickers", Context.MODE_PRIVATE);
		final boolean videoWatched = sp.getBoolean("videoWatched", false);
		int videoNum = (StickerActivity.videoAdAvailable || videoWatched || stickerActivity.all3in1Bought) ? FaceResources.pack05Ids.length / 3 + 1 : 0;
		// Each divider sits right after the previous pack's rows, so each later position adds one
		// more for every divider placed before it.
		boolean showBuyDivider02 = position == FaceResources.resourceIds.length / 3;
		boolean showBuyDivider03 = position == FaceResources.resourceIds.length / 3 + 1 + FaceResources.pack02Ids.length / 3;
		boolean showVideoDivider = position == FaceResources.resourceIds.length / 3 + 2 + FaceResources.pack02Ids.length / 3 + FaceResources.pack03Ids.length / 3;
		boolean showVideoDivider2 = position == FaceResources.resourceIds.length / 3 + 3 + FaceResources.pack02Ids.length / 3 + FaceResources.pack03Ids.length / 3 + FaceResources.pack04Ids.length / 3;
		// When videoNum is 0, this is the same index as showVideoDivider2, whose branch below
		// needs the video flags, so the all-in-one offer takes over that slot.
		boolean showAllInOneDivider = position == FaceResources.resourceIds.length / 3 + 3 + FaceResources.pack03Ids.length / 3 + videoNum + FaceResources.pack02Ids.length / 3 + FaceResources.pack04Ids.length / 3;
		if (stickerActivity.all3in1Bought) {
			showAllInOneDivider = false;
		}
		boolean showAllInOneDiscountDivider = showAllInOneDivider;
    	LinearLayout item = null;
    	int packnumber = 0;
    	// Checked before any divider, so the final index always shows the promotion row.
    	if (position == getCount() - 1) {
			item = (LinearLayout) stickerActivity.getLayoutInflater().inflate(R.layout.promotelayout, null);
			item.setOnClickListener(new View.OnClickListener() {
			    @Override
			    public void onClick(View v) {
			    	Intent intent = new Intent(Intent.ACTION_VIEW);
			    	// The store app scheme is tried first; if no app can handle it, startActivity
			    	// throws ActivityNotFoundException and the catch opens the store's web page
			    	// instead.
			    	intent.setData(Uri.parse("market://details?id=com.example.catapp"));
			    	try {
			    	    stickerActivity.startActivity(intent);
			    	} catch (ActivityNotFoundException e){
			    	    stickerActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.catapp")));
			    	}
			    	
			    }
			});
		} else if (showBuyDivider02 || showBuyDivider03 || showVideoDivider || (showVideoDivider2 && (videoWatched || StickerActivity.videoAdAvailable || stickerActivity.all3in1Bought)) || showAllInOneDiscountDivider) {
			// The divider above pack05, unless the all-in-one offer was placed on the same index.
			boolean showInstagramDivider = showVideoDivider2 && !showAllInOneDiscountDivider;
			// The offer gets the bestdeal layout, packs 02 and 03 get buydivider, and the two
			// free-unlock dividers share followdivider.
			if (showAllInOneDiscountDivider) {
				item = (LinearLayout) stickerActivity.getLayoutInflater().inflate(R.layout.bestdeal, null);
			} else if (!showVideoDivider && !showInstagramDivider) {
				item = (LinearLayout) stickerActivity.getLayoutInflater().inflate(R.layout.buydivider, null);
			} else {
				item = (LinearLayout) stickerActivity.getLayoutInflater().inflate(R.layout.followdivider, null);
			}
			boolean all3in1Bought = stickerActivity.all3in1Bought;
			boolean hasFollowed = sp.getBoolean("followClicked", false);
			if (showBuyDivider02) {
				String price = stickerActivity.getFirstpackprice();
				// The activity may have no price string yet, so a fixed label is shown instead.
				if (price == null) {
					price = "0.99 $";
				}
				((TextView) item.findViewById(R.id.pricebutton)).setText(price);
				((TextView) item.findViewById(R.id.definitionTextView)).setText("21 SWAG animals");
			}
			if (showBuyDivider03) {
				String price = stickerActivity.getSecondpackprice();
				if (price == null) {
					price = "1.37 $";
				}
				((TextView) item.findViewById(R.id.pricebutton)).setText(price);
				((TextView) item.findViewById(R.id.definitionTextView)).setText("27 SWAG animals");
			}
			if (showAllInOneDiscountDivider) {
				String price = stickerActivity.getAllinoneprice();
				if (price == null) {
					price = "1.99 $";
				}
				((TextView) item.findViewById(R.id.pricebutton)).setText(price);
				
				
			}
			// Restyles the shared follow layout into a video prompt with 10dp padding converted to
			// pixels for the current screen.
			if (showInstagramDivider) {
				Button button = (Button) item.findViewById(R.id.followButton);
				button.setBackgroundResource(R.drawable.video);
				int dip = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, item.getResources().getDisplayMetrics());
				button.setPadding(dip, dip, dip, dip);
				button.setText("Watch promo video");
				((TextView) item.findViewById(R.id.definitionTextView)).setText("6 SWAG animals");
				((TextView) item.findViewById(R.id.followText)).setText("to get 6 animals for free");
			}
			if (showVideoDivider) {
				((TextView) item.findViewById(R.id.definitionTextView)).setText("9 SWAG animals");
				((TextView) item.findViewById(R.id.followText)).setText("to get 9 animals for free");
			}
			// Once the follow or video unlock is done, or all-in-one is bought, the action button
			// and its hint are hidden and nothing is clickable on this row.
			if ((showVideoDivider && (all3in1Bought || hasFollowed)) || (showInstagramDivider && (all3in1Bought || videoWatched))) {
				item.findViewById(R.id.followButton).setVisibility(View.GONE);
				item.findViewById(R.id.followText).setVisibility(View.GONE);
			} else if (showAllInOneDiscountDivider && all3in1Bought) {
				item.findViewById(R.id.bestdealcircle).setVisibility(View.GONE);
				item.findViewById(R.id.pricebutton).setVisibility(View.GONE);
				((TextView) item.findViewById(R.id.bestdealtext)).setText("Thank you for supporting us, and have fun!");
			} else if ((showBuyDivider02 && (all3in1Bought || stickerActivity.firstPackBought)) || (showBuyDivider03 && (all3in1Bought || stickerActivity.secondPackBought))) {
				item.findViewById(R.id.pricebutton).setVisibility(View.GONE);
			} else {
				// The clickable view is the whole row for the offer, the price button for packs 02
				// and 03, and the follow button for the two free-unlock dividers.
				View buyButton = item.findViewById(R.id.followButton);
				if (showAllInOneDiscountDivider) {
					buyButton = item;
				} else if (showBuyDivider02 || showBuyDivider03) {
					buyButton = item.findViewById(R.id.pricebutton);
				}
				
				// Final copies, because the anonymous listener below can only capture final
				// locals.
				final boolean tempShowBuyDivider02 = showBuyDivider02;
				final boolean tempShowBuyDivider03 = showBuyDivider03;
				final boolean tempShowVideoDivider = showVideoDivider;
				final boolean tempShowInstagramDivider = showInstagramDivider;
				final boolean tempShowAllInOneDiscountDivider = showAllInOneDiscountDivider;
				
				buyButton.setOnClickListener(new View.OnClickListener() {
				    @Override
				    public void onClick(View v) {
				    	// The row flagged showVideoDivider leads to onInstagramButtonClicked, and
				    	// the row flagged showInstagramDivider leads to onVideoWatchButtonClicked,
				    	// matching the texts set above.
				    	if (tempShowAllInOneDiscountDivider) {
				    		stickerActivity.onAllInOneButtonClicked();
				    	} else if (tempShowBuyDivider02) {
				    		stickerActivity.onFirstPackButtonClicked();
				    	} else if (tempShowBuyDivider03) {
				    		stickerActivity.onSecondPackButtonClicked();
						} else if (tempShowVideoDivider) {
							stickerActivity.onInstagramButtonClicked();
							
						} else if (tempShowInstagramDivider) {
							stickerActivity.onVideoWatchButtonClicked();
							
						}
				    }
				});
			}
		} else {
			// Empty arrays by default, so a position past every shown pack yields length 0 and no
			// thumbnail row is built.
			int[] actualPack = new int[0];
			int[] actualSmallPack = new int[0];
			int pos = position;
			String packId = "";
			// packnumber chosen here is what isPackUnlocked and the dialog later switch on: 0
			// basic, 1 pack02, 2 pack03, 3 pack04, 4 pack05.
			if (position < FaceResources.resourceIds.length / 3) {
				actualPack = FaceResources.resourceIds;
				actualSmallPack = actualPack;
				packId = "basic";
				packnumber = 0;
			} else if (position < FaceResources.resourceIds.length / 3 + FaceResources.pack02Ids.length / 3 + 1){
				actualSmallPack = FaceResources.smallpack02Ids;
				actualPack = FaceResources.pack02Ids;
				// Converts the list index into a row within the pack by removing earlier rows and
				// dividers; with 12 basic ids, position 5 gives pos 5 - 1 - 4 = 0, the first
				// pack02 row.
				pos = position - 1 - FaceResources.resourceIds.length / 3;
				packId = "pack02";
				packnumber = 1;
			} else if (position < FaceResources.resourceIds.length / 3 + FaceResources.pack02Ids.length / 3 + 1 + FaceResources.pack03Ids.length / 3 + 1) {
				actualSmallPack =  FaceResources.smallpack03Ids;
				actualPack = FaceResources.pack03Ids;
				pos = position - 2 - FaceResources.resourceIds.length / 3 - FaceResources.pack02Ids.length / 3;
				packId = "pack03";
				packnumber = 2;
			} else if (position < FaceResources.resourceIds.length / 3 + FaceResources.pack02Ids.length / 3 + 1 + FaceResources.pack03Ids.length / 3 + 1 + FaceResources.pack04Ids.length / 3 + 1) {
				actualSmallPack =  FaceResources.smallpack04Ids;
				actualPack = FaceResources.pack04Ids;
				pos = position - 3 - FaceResources.resourceIds.length / 3 - FaceResources.pack02Ids.length / 3 - FaceResources.pack03Ids.length / 3;
				packId = "pack04";
				packnumber = 3;
			} else if (StickerActivity.videoAdAvailable || videoWatched || stickerActivity.all3in1Bought) {
				actualSmallPack =  FaceResources.smallpack05Ids;
				actualPack = FaceResources.pack05Ids;
				pos = position - 4 - FaceResources.resourceIds.length / 3 - FaceResources.pack02Ids.length / 3 - FaceResources.pack03Ids.length / 3 - FaceResources.pack04Ids.length / 3;
				packId = "pack05";
				packnumber = 4;
			}
			
			// One params object is shared by all three thumbnails, so each of them gets a width /
			// 3 square.
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(width / 3, width / 3);
			// Only a complete triple is drawn; a pack length that is not a multiple of three
			// leaves its last ids without a row.
			if (3 * pos + 2 < actualPack.length) {
				ImageView first = createShopImageView(pos * 3, actualSmallPack[pos * 3], actualPack[pos * 3], llp, packnumber, packId);
				ImageView second = createShopImageView(pos * 3 + 1, actualSmallPack[pos * 3 + 1], actualPack[pos * 3 + 1], llp, packnumber, packId);
				ImageView third = createShopImageView(pos * 3 + 2, actualSmallPack[pos * 3 + 2], actualPack[pos * 3 + 2], llp, packnumber, packId);
				item = new LinearLayout(stickerActivity);   
				item.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
				item.addView(first);
				item.addView(second);
				item.addView(third);	
			}
		}
		return item;
    }
    
    private ImageView createShopImageView(final int orderOf, final int smallresourceId, final int resourceId, final LinearLayout.LayoutParams llp, final int packnumber, final String packId) {
    	// 10dp of padding converted to pixels for the current display.
    	int dip = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, stickerActivity.getResources().getDisplayMetrics());
    	ImageView iv = new ImageView(stickerActivity);
    	// The grid shows the small id, while a tap adds the full-size resourceId.
    	stickerActivity.loadBitmap(smallresourceId, iv);
		iv.setLayoutParams(llp);
		iv.setPadding(dip, dip, dip, dip);
		iv.setOnClickListener(new View.OnClickListener() {
		    @Override
            public void onClick(View v) {
		    	// The flags are read at click time so a change made after the row was built still
		    	// counts.
		    	boolean buyStatus = isPackUnlocked(packnumber);
		    	if (buyStatus) {
		    		EasyTracker easyTracker = EasyTracker.getInstance(stickerActivity);
					// The label uses a 1-based index, for example orderOf 4 in pack02 gives
					// "pack02 face_5".
					easyTracker.send(MapBuilder
							.createEvent("Sticker Shop",  // Category
									"Unlocked Sticker pressed", // Action
									 packId + " face_" +String.valueOf(orderOf + 1),
									 null)
							.build()
							);
		    		// Adds the full-size sticker, then hides the shop panel so the user sees it.
		    		stickerActivity.addSticker(resourceId, 0f, 0f, 1f, true, true);
		    		stickerActivity.findViewById(R.id.stickers_shop).setVisibility(View.GONE);
		    	} else {
					EasyTracker easyTracker = EasyTracker.getInstance(stickerActivity);
					easyTracker.send(MapBuilder
							.createEvent("Sticker Shop",  // Category
									"Sticker pressed", // Action
									 packId + "_locked_" +String.valueOf(orderOf + 1),
									 null)
							.build()
							);
		    		AlertDialog.Builder builder = new AlertDialog.Builder(stickerActivity);
		    		String buyMessageString = "Buy package to unlock this sticker!";
		    		// Packs 1 and 2 keep the buy wording, pack 3 asks for a follow and pack 4 for
		    		// a video; pack 0 never gets here because it is always unlocked.
		    		if (packnumber == 3) {
		    			buyMessageString = "Follow us to unlock this sticker!!";
		    		} else if (packnumber == 4) {
		    			buyMessageString = "Watch a video now to unlock this sticker!";
		    		}
		    		builder.setMessage(buyMessageString)
		    		       .setNegativeButton("Later", new DialogInterface.OnClickListener() {
		    		           public void onClick(DialogInterface dialog, int id) {
		    		        	   	EasyTracker easyTracker = EasyTracker.getInstance(stickerActivity);
		    						easyTracker.send(MapBuilder
		    								.createEvent("Sticker Shop",  // Category
		    										"Sticker pressed", // Action
		    										 "Not buying",
		    										 null)
		    								.build()
		    								);
		    		               dialog.dismiss();
		    		           }
		    		       });
		       
		            String buyNowString = "Buy now!";
		            if (packnumber == 3) {
		            	buyNowString = "Follow now!";
		            } else if (packnumber == 4) {
		            	buyNowString = "Watch video now!";
		            }
					builder.setPositiveButton(buyNowString, new DialogInterface.OnClickListener() {
		    		           public void onClick(DialogInterface dialog, int id) {
		    		        	   	EasyTracker easyTracker = EasyTracker.getInstance(stickerActivity);
		    						easyTracker.send(MapBuilder
		    								.createEvent("Sticker Shop",  // Category
		    										"Sticker pressed", // Action
		    										 "Buying",
		    										 null)
		    								.build()
		    								);
		    						// Sends the positive choice to the same activity handler the
		    						// pack's divider row uses; there is no branch for pack 0 since
		    						// it is never locked.
		    						if (packnumber == 1) {
		    							stickerActivity.onFirstPackButtonClicked();
		    						} else  if (packnumber == 2) {
		    							stickerActivity.onSecondPackButtonClicked();
		    						} else if (packnumber == 3) {
		    							stickerActivity.onInstagramButtonClicked();
		    						} else if (packnumber == 4) {
		    							stickerActivity.onVideoWatchButtonClicked();
		    						}
		    		        	   	 dialog.dismiss();
		    		           }
		    		       });
		        	// The promo code option appears only while DateCheckerForPromo.inTimeFrame()
		        	// is true.
		        	if (DateCheckerForPromo.inTimeFrame()) {
		    	            builder.setNeutralButton("Promo code", new DialogInterface.OnClickListener() {
		    	                   public void onClick(DialogInterface dialog, int id) {
		    	                	   stickerActivity.onPromoButtonClicked();
		    	                	   dialog.dismiss();
		    	                   }
		    	               });
		        	}
		    		builder.create().show();
		    	}
	        }
	    });
		return iv;
    }
    
    /**
     * Pack 0 is always unlocked and all-in-one unlocks every pack. Packs 1 and 2 need their
     * purchase, pack 3 the follow flag, and pack 4 the video flag.
     */
    boolean isPackUnlocked(int packnumber) {
    	// Reads the same "Stickers" preferences as getView, so a flag written there counts on the
    	// next tap without rebuilding the list.
    	SharedPreferences sp = stickerActivity.getSharedPreferences("Stickers", Context.MODE_PRIVATE);
    	boolean hasFollowed = sp.getBoolean("followClicked", false);
    	boolean watchedVideo = sp.getBoolean("videoWatched", false);
    	return packnumber == 0 || stickerActivity.all3in1Bought || (packnumber == 1 && stickerActivity.firstPackBought) || (packnumber == 2 && stickerActivity.secondPackBought) || (packnumber == 3 && hasFollowed) || (packnumber == 4 && watchedVideo);
    }

    public void openInstagramFeed() {
		EasyTracker easyTracker = EasyTracker.getInstance(stickerActivity);
		easyTracker.send(MapBuilder
				.createEvent("Sticker Shop",  // Category
						"Instagram pressed", // Action
						 null,   // Label
						 null)            // Value
				.build()
				);
    	try
        {
          // getLaunchIntentForPackage returns null when Instagram is not installed, so
          // setComponent then throws and the catch opens the web profile; an activity that fails
          // to start takes the same fallback.
          Intent iIntent = stickerActivity.getPackageManager().getLaunchIntentForPackage("com.instagram.android");
          iIntent.setComponent(new ComponentName("com.instagram.android", "com.instagram.android.activity.UrlHandlerActivity"));
          iIntent.setData(Uri.parse("http://instagram.com/p/examplepost/"));
          // Both paths use the same request code, so the result handler cannot tell them apart.
          stickerActivity.startActivityForResult(iIntent, StickerActivity.INSTAGRAM_REQUEST_CODE);
          // Both paths use the same slide animation for the switch to the opened activity.
          stickerActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
          
        }catch(Exception e)
        {
        	stickerActivity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/exampleapps")), StickerActivity.INSTAGRAM_REQUEST_CODE);
        	stickerActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }
	
}
