/*
 * Lists contribution items; each row shows task and station ids, station name, address, a
 * thumbnail and a review-result icon. The list type given at construction chooses bright or dimmed
 * icons and, for the wait list, a white row background. Data arrives through setDataItems, which
 * refreshes the list; until then the adapter reports zero rows. getView reuses rows through a
 * holder kept in the view tag: bindViews fills the holder once, and bindData plus the image loader
 * fill it for each position.
 */
package com.prilara.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilara.android.R;
import com.prilara.android.bean.ContributionItemsBean;
import com.prilara.android.utils.image.ImageLoaderUtils;

import java.util.ArrayList;

public class MyContributionAdapter extends BaseAdapter {

	/**
	 * Values for listType; only TYPE_PASS gets the bright icons, and only TYPE_WAIT gets the white
	 * row background.
	 */
	public static final int TYPE_PASS = 1;
	public static final int TYPE_FAIL = 2;
	public static final int TYPE_WAIT = 3;
	
	Context context;
	LayoutInflater inflater;
	ArrayList<ContributionItemsBean> dataItems ;
	
	class ContributionViewHolder{
		public View outerLayout;
		public TextView taskIdText;
		public TextView stationIdText;
		public TextView addressText;
		public TextView nameText;
		public ImageView typeImage;
		public ImageView thumbnailImage;
	}
	
	int listType;
	
	public MyContributionAdapter(Context context,int listType){
		this.context = context;
		this.inflater = (LayoutInflater) context 
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listType = listType;
	}

	public void setDataItems(ArrayList<ContributionItemsBean> dataItems) {
		this.dataItems = dataItems;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The list is null until setDataItems is first called, so the list shows no rows rather
		// than failing.
		return dataItems!=null?dataItems.size():0;
	}

	@Override
	public Object getItem(int position) {
		return dataItems!=null?dataItems.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContributionViewHolder viewHolder;
        //判断是否为空，为空则创建并缓存到tag中
        if(convertView == null) {
            viewHolder = new ContributionViewHolder();
            convertView = inflater.inflate(R.layout.lv_my_contribution_item,null);
            bindViews(viewHolder,convertView);
            convertView.setTag(viewHolder);
        }else {
        	viewHolder = (ContributionViewHolder)convertView.getTag();
        }
 
        if(dataItems!=null){
        	ContributionItemsBean bean = dataItems.get(position);
        	if(bean!=null){
        		//设置Item的值
        		bindData(viewHolder,bean);
        		String thumbnail = bean.thumbnail;
        		if(!thumbnail.startsWith("http://")&&!thumbnail.startsWith("https://")){
        			thumbnail = "http://www.fuelapp.example/Uploads/"+thumbnail;
        		}
        		ImageLoaderUtils.setImageDefaultRound(context,thumbnail,viewHolder.thumbnailImage);
        	}
        }
		return convertView;
	}

	private void bindData(ContributionViewHolder viewHolder,
			ContributionItemsBean bean) {
		// String concatenation turns the field into text, so setText never reads a numeric value
		// as a resource id.
		viewHolder.taskIdText.setText(bean.task_id+"");
		viewHolder.stationIdText.setText(bean.st_id+"");
		if(bean.st_name!=null&&bean.st_name.length()>0){
			viewHolder.nameText.setText(bean.st_name+"");
		}else{
			// The text is cleared so the hint shows instead of a name left over from a recycled
			// row.
			viewHolder.nameText.setText("");
			viewHolder.nameText.setHint("油站名字未输入");
		}
		if(bean.address!=null&&bean.address.length()>0){
			viewHolder.addressText.setText(bean.address+"");
		}else{
			viewHolder.addressText.setText("油站位置不详!");
		}
		// A type of zero or less hides the icon. Type 1 gets the add icon and any other positive
		// type gets the error icon, each dimmed unless listType is TYPE_PASS.
		if(bean.type>0){
			//1为PASS(审核通过),其余为FAIL(审核未通过)
			int resId;
			if(bean.type == 1){
				resId = (TYPE_PASS == listType)?R.drawable.ic_add:R.drawable.ic_add_dim;
			}else{
				resId = (TYPE_PASS == listType)?R.drawable.ic_error:R.drawable.ic_error_dim;
			}
			if(listType==TYPE_WAIT){
				viewHolder.outerLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
			}
			viewHolder.typeImage.setImageResource(resId);
			viewHolder.typeImage.setVisibility(View.VISIBLE);
		}else{
			viewHolder.typeImage.setVisibility(View.GONE);
		}
	}

	private void bindViews(ContributionViewHolder viewHolder, View view) {
		viewHolder.outerLayout = view.findViewById(R.id.ll_outer);
		viewHolder.taskIdText = (TextView)view.findViewById(R.id.item_txt_taskid);
		viewHolder.stationIdText = (TextView)view.findViewById(R.id.item_txt_stid);
		viewHolder.thumbnailImage = (ImageView)view.findViewById(R.id.iv_item_img);
		viewHolder.nameText = (TextView)view.findViewById(R.id.item_tv_name);
		viewHolder.typeImage = (ImageView)view.findViewById(R.id.item_iv_type);
		viewHolder.addressText = (TextView)view.findViewById(R.id.item_tv_address);
	}

}
