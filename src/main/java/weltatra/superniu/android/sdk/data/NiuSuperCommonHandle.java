/*
 * Handler that maps fixed message codes to UI actions and passes other codes to a HandleMessage
 * delegate. Codes 101 to 104 use NiuSuperActivityHelper for a toast or its progress dialog. Codes
 * 114 and 115 drive a single static ProgressDialog kept in this class and shared by all instances.
 * Because 114 and 115 also fall into the first chain's else branch, the delegate receives them too
 * before the dialog is shown or dismissed.
 */
package weltatra.superniu.android.sdk.data;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import weltatra.superniu.android.sdk.helper.NiuSuperActivityHelper;
import weltatra.superniu.android.sdk.helper.NiuSuperHelper;

public class NiuSuperCommonHandle extends Handler
{
	Context ctx;
	HandleMessage handle;
	/**
	 * Static, so one dialog is reused across all instances and contexts until
	 * dismissProgressDialog or a failed show clears it.
	 */
	private static ProgressDialog mProgressDialog;
	
	public NiuSuperCommonHandle(Context context, HandleMessage handle)
	{
		this.ctx = context;
		this.handle = handle;
	}
	
	private static ProgressDialog getProgressDialog(Context context)
	{
		if(mProgressDialog == null)
		{
			// Created and shown only the first time; later calls return the same dialog even when
			// given another context.
			mProgressDialog = ProgressDialog.show(context, "", "", false, true);
		}
		return mProgressDialog;
	}

	private static void showProgressDialog(final Context ctx, final String title,final String msg,
			final boolean indeterminate, final boolean cancelable, final boolean isDismissDialog)
	{
		if(NiuSuperHelper.isNotNull(ctx))
		{
			try
			{
				// Dismissing first lets the title, message and flags be reset before the dialog is
				// shown again.
				getProgressDialog(ctx).dismiss();
				getProgressDialog(ctx).setTitle(title);
				getProgressDialog(ctx).setMessage(msg);
				getProgressDialog(ctx).setIndeterminate(indeterminate);
				getProgressDialog(ctx).setCancelable(cancelable);
				getProgressDialog(ctx).show();
			}
			catch(Exception e)
			{
				e.printStackTrace();
				//有可能错误关闭引起异常
				dismissProgressDialog();
				// Dropping the broken dialog makes the retry build a new one on ctx; the retry
				// passes false, so a second failure does not recurse again.
				mProgressDialog = null;
				if(isDismissDialog)
				{
					showProgressDialog(ctx, title, msg, indeterminate, cancelable, false);
				}
			}
		}

	}
	
	public static void dismissProgressDialog()
	{
		
		try
		{
			if(NiuSuperHelper.isNotNull(mProgressDialog))
			{
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		
		//101：提示，102/104：显示进度框，103：关闭进度框
		if(101 == msg.what)
		{
			// For 101, msg.obj must be a String, or the cast throws.
			NiuSuperActivityHelper.showToast((String)msg.obj);
		}
		else if(102 == msg.what)
		{
			NiuSuperActivityHelper.showProgressDialog(ctx, "", NiuSuperActivityHelper.getString(NiuSuperActivityHelper.getStringResId("niu_super_hint_progress_send_http_request")), false,  false);
			
			
		}
		else if(104 == msg.what)
		{
			NiuSuperActivityHelper.showProgressDialog(ctx, NiuSuperActivityHelper.getStringResId("niu_super_hint_progress_send_http_request"));
		}
		else if(103 == msg.what)
		{
			NiuSuperActivityHelper.dismissProgressDialog();
		}
		else
		{
			if(handle != null)
			{
				handle.doHandleMessage(msg);
			}
		}
		
		//114：在msg.obj所指的Context上显示进度框，115：关闭该进度框
		if(114 == msg.what)
		{
			// For 114, msg.obj must be a Context, and it becomes the dialog's owner only if no
			// dialog exists yet.
			showProgressDialog((Context)msg.obj, "", NiuSuperActivityHelper.getString(NiuSuperActivityHelper.getStringResId("niu_super_hint_progress_send_http_request")), false,  false , true);
			
		}
		else if(115 == msg.what)
		{
			dismissProgressDialog();
		}
	}

	public static interface HandleMessage
	{
		public void doHandleMessage(Message msg);
	}
}
