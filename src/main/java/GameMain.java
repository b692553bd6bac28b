/*
 * Runs a MIDlet that checks whether the player may play before it shows the game screen, using the
 * TYPE application property to pick the check. STARTAPP selects daily or monthly mode and shows
 * checkForm, or it skips the check and shows gameView. run() does the check on its own thread,
 * using a counter kept in the "check" record store, a server query or the DL_DATE property. It
 * then switches to gameView, or it leaves checkForm up with quit, retry or subscription-page
 * commands. commandAction handles those commands: retry starts run() again and the others end the
 * MIDlet. wapUrl, authResult, lastResponse and exiting are shared between the UI thread and the
 * check thread.
 */
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Calendar;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import tywap.tgjm.cn.BaseMidlet;

public class GameMain extends BaseMidlet implements CommandListener, Runnable {
	public GameScreen gameView;
	public Display display;
	public Form infoForm;

	/**
	 * 程序启动时初始化.
	 */
	public GameMain() {
		// 初始化
		new Command("確定", Command.OK, 1);
		display = Display.getDisplay(this);
		gameView = new GameScreen(this);
	}

	/**
	 * TYPE "TCC" means daily and "FET" means monthly, and either mode runs the check only while
	 * alreadyChecked is false. With no TYPE property the game shows at once, while any other TYPE
	 * value returns and leaves the current display unchanged.
	 */
	public void STARTAPP() {
		String mode_type;
		if ((mode_type = this.getAppProperty("TYPE")) != null) {
			if (mode_type.equals("TCC")) {
				mode = Mode_Daily;
				System.out.println("1");
				if (!alreadyChecked) {//还没检查过
					checkForm.addCommand(cancelCommand);// 检查加”取消“按钮
					checkForm.setCommandListener(this);
					wapUrl = this.getAppProperty("URL_WAP");
					statusItem.setText("連接月租伺服機中...");
					checkForm.append(GameMain.statusItem);
					Display.getDisplay(this).setCurrent(checkForm);
					// run() does the record store and network work and switches the display itself
					// when the check passes.
					new Thread(this).start();// 创建新线程进行月租状态检查
					return;
				}
			} else {
				if (mode_type.equals("FET")) {
					mode = Mode_Monthly;
					if (alreadyChecked) {
						switchDisplay(gameView);
					} else {//还没检查过
						checkForm.addCommand(cancelCommand);// 检查加”取消“按钮
						checkForm.setCommandListener(this);
						wapUrl = this.getAppProperty("URL_WAP");// 从JAD档取出月租页面的URL
						statusItem.setText("連接月租伺服機中...");
						checkForm.append(GameMain.statusItem);
						Display.getDisplay(this).setCurrent(checkForm);
						new Thread(this).start();// 创建新线程进行月租状态检查
					}
					System.out.println("2");
				}
				// 其他类型不做处理
				return;
			}
		}
		switchDisplay(gameView);
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
	}

	private Form promoForm = new Form("More Fun Game!");

	/**
	 * Set by checkAuthUrl: the auth URL when the server code is 0, otherwise the server's msg
	 * text.
	 */
	private String authResult;

	public Command exitCommand = new Command("離開", Command.EXIT, 1);

	// 重試
	private static final Command retryCommand = new Command("重試", Command.OK, 1);
	// 取消
	private static final Command cancelCommand = new Command("取消", Command.CANCEL, 1);
	// 離開
	private static final Command quitCommand = new Command("離開", Command.EXIT, 1);
	// 去月租網
	private static final Command unsubscribeCommand = new Command("去月租網", Command.EXIT, 1);

	/**
	 * Page opened by the subscription command; it starts as the URL_WAP property and is replaced
	 * by the wap= value when the server check returns code 0.
	 */
	private String wapUrl;

	// 月租资讯
	public int mode;

	private Form checkForm = new Form("檢查月租");

	/**
	 * When true, STARTAPP skips the check and shows the game.
	 */
	private boolean alreadyChecked = false;

	/**
	 * Set by commandAction before the MIDlet ends, so a daily check still running in run() stores
	 * a reset counter instead of acting on its result.
	 */
	private boolean exiting = false;

	/**
	 * Static, so one item is shared by every instance; it carries the progress and error text on
	 * checkForm.
	 */
	public static StringItem statusItem = new StringItem("", "");

	/**
	 * Full body of the last authorisation reply, stored by fetchAuthResult and shown when a check
	 * fails.
	 */
	public String lastResponse = "";

	public Command backCommand = new Command("返回", Command.BACK, 0);

	public Command blankCommand = new Command("  ", Command.SCREEN, 0);

	/**
	 * run() takes the daily path only when mode is 1 and the monthly path only when it is 2.
	 */
	public static final int Mode_Daily = 1;

	public static final int Mode_Monthly = 2;

	/**
	 * 读取rms数据库时要使用的变数
	 */
	public RecordStore recordStore = null;// 存放资料用的record

	/**
	 * Its text is appended to the error shown when the daily check throws an IOException.
	 */
	public static StringBuffer logBuffer = new StringBuffer();

	/**
	 * Holds the DL_DATE property after isPlayableToday has read it; the property is expected to
	 * begin with YYYYMMDD.
	 */
	public String downloadDate = "";
	//月租时间检查
	public Calendar calendar = Calendar.getInstance();

	/**
	 * Decides whether play is allowed and rewrites record 1 of the "check" store. The daily path
	 * stores [counter, pass flag] and the monthly path stores [counter, pass flag, expired
	 * marker]. A RecordStoreException ends the check with the store closed and no display change.
	 */
	public void run() {
		String s = this.getAppProperty("demo");
		System.out.println("ddddddddddddddddddd" + s);
		try {
			// 有demo属性时不进行检查
			if ((s != null) && (!s.equals(""))) {
				// A non-empty demo property skips every check and leaves the display as STARTAPP
				// set it.
				return;
			}
			if (this.mode == Mode_Daily) {
				recordStore = RecordStore.openRecordStore("check", true);
				// A fresh store gets one zeroed record so that record 1 exists, and the zeros send
				// this launch to the server check.
				if (recordStore.getNumRecords() == 0)
					recordStore.addRecord(new byte[2], 0, 2);

				byte tempdata[] = recordStore.getRecord(1);
				ByteArrayInputStream bais = new ByteArrayInputStream(
						tempdata);
				int i = bais.read();
				int j = bais.read();

				boolean bSaveFlag = false;

				// Two non-zero bytes mean an earlier check passed, so the game starts without the
				// network and the counter moves on. Example: a stored 3 gives i = 3 and saves 4. A
				// stored 4 gives i = -1 and saves 0, so the next launch reads 0 and asks the
				// server again.
				if ((j != 0) && (i != 0)) {
					bSaveFlag = true;
					// 计数达到4次后归零，下次启动时重新连线检查
					if (i >= 4)
						i = -1;
					switchDisplay(gameView);
				} else {
					try {
						String s_res;

						// On true, authResult holds the auth URL and fetchAuthResult queries it.
						// On false, authResult holds the server's message, which becomes the
						// result.
						if (checkAuthUrl(this.getAppProperty("URL_CHECK"))) {
							s_res = fetchAuthResult(authResult);
						} else if (authResult == null) {
							s_res = "FAILED";
						} else {
							s_res = authResult;
						}
						// If the user left while the request was running, only the counter reset
						// is stored.
						if (exiting) {
							i = -1;
						} else if (s_res == "OK") {
							bSaveFlag = true;
							switchDisplay(gameView);
						} else if (s_res == "FAILED") {
							statusItem.setText("伺服機暫時無法連線");//伺服机暂时无法连线
							statusItem.setText(lastResponse);

							System.out.println("22222222222222222");
							// i = -1 is saved as 0, which forces a server check on the next
							// launch.
							i = -1;
							checkForm.removeCommand(cancelCommand);
							checkForm.addCommand(quitCommand);
							checkForm.addCommand(retryCommand);
							checkForm.addCommand(unsubscribeCommand);
						} else if (s_res != "FAILED") {
							i = -1;
							statusItem.setText(s_res);
							statusItem.setText(lastResponse);
							checkForm.removeCommand(cancelCommand);
							checkForm.addCommand(quitCommand);
							checkForm.addCommand(unsubscribeCommand);
						}
					} catch (IOException e) {
						// After a caught exception, saveStatus below still runs, with the pass
						// flag 0.
						showError(statusItem.getText() + "\n" + e.toString()
								+ "\n" + logBuffer.toString());
					} catch (SecurityException e) {
						showError("請玩家允許這程式使用網路!");
					}
				}
				// Writes i + 1 and the pass flag, then closes the store.
				saveStatus(i, bSaveFlag ? 1 : 0);
			} else if (this.mode == Mode_Monthly) {
				recordStore = RecordStore.openRecordStore("check", true);
				if (recordStore.getNumRecords() == 0)  	{
					recordStore.addRecord(new byte[3], 0, 3);
				}
				byte tempdata[] = recordStore.getRecord(1);
				ByteArrayInputStream bais = new ByteArrayInputStream(tempdata);
				int i = bais.read();																	//付費試玩次數
				// The second byte is skipped here; saveStatusFull below writes it again.
				bais.read();
				String s_res;

				int lastPlayable = bais.read();																	 //是否曾經在1個月內付費過
				System.out.println("lastPlayable=" + lastPlayable);
				if( lastPlayable == 2 ) //在試玩期間後就不能玩了。
				{
					s_res = "FAILED";
				} else {
					if( 0== isPlayableToday() )
					{
						// A 2 in the third byte makes every later launch fail at the lastPlayable
						// test without looking at the date.
						saveStatusFull(i, 0, 2);	//超出月租期限，設定標記
						s_res = "FAILED";
					} else {
						saveStatusFull(i, 1, 1);
						s_res = "OK";
					}
				}
				// On failure checkForm stays up with quit and subscription commands; monthly mode
				// offers no retry.
				if (s_res.equals("FAILED")) {
					statusItem.setText(lastResponse);
					checkForm.removeCommand(cancelCommand);
					checkForm.addCommand(quitCommand);
					checkForm.addCommand(unsubscribeCommand);
				} else {
					switchDisplay(gameView);
				}
			}
		} catch (RecordStoreException rse) {
			// The store can still be open when the failure came before saveStatus or
			// saveStatusFull closed it.
			if (recordStore != null) {
				try {
					recordStore.closeRecordStore();
				} catch (RecordStoreException ex) {
				}
			}
		}
	}

	/**
	 * 响应对用户指令的反应.
	 */
	public void commandAction(Command cmd, Displayable disp) {
		if ((disp == infoForm) && (cmd == backCommand)) {// 按下返回时,重新进入游戏
			infoForm.removeCommand(backCommand);
			infoForm.removeCommand(blankCommand);
			switchDisplay(gameView);
			return;
		} else if (disp == checkForm) {
			// “重试”按钮
			if (cmd == retryCommand) {
				// Retry puts cancel back and runs the whole check again on a new thread.
				checkForm.removeCommand(quitCommand);
				checkForm.removeCommand(retryCommand);
				checkForm.addCommand(cancelCommand);
				statusItem.setText("連接月租伺服機中...");
				new Thread(this).start();// 创建新线程进行月租状态检查
				return;
			}
			// “去月租网”选项
			if (cmd == unsubscribeCommand) {
				// The subscription page is requested before exiting; if the platform cannot open
				// it, the error is ignored and the MIDlet still ends.
				try {
					platformRequest(wapUrl);// 连接月租设定页
				} catch (ConnectionNotFoundException e) {
				}
			}
			//设置退出游戏的参数
			exiting = true;
			// Cancel, quit and the subscription command all end the MIDlet here, and exiting is
			// set first so a check thread still waiting on the network stores only a reset.
			System.out.println("exit");
			destroyApp(true);
			notifyDestroyed();
			return;
		} else if (disp == promoForm) {// 从提示画面回来后退出游戏
			if (cmd == exitCommand) {
				exitGame();
				return;
			}
			// Any other promoForm command opens the portal page and then exits; if the request
			// throws, the MIDlet keeps running.
			try {
				platformRequest("http://www.game-portal.example");
				exitGame();
			} catch (Exception e) {
				System.out.println("URL not found");
			}
		}

	}

	/**
	 * Stores r010 + 1, so each stored count is one more than the value read this launch;
	 * recordStore must be open, and it is left closed.
	 */
	private void saveStatus(int r010, int r011) throws RecordStoreException {
		byte tempdata[];

		tempdata = new byte[2];
		tempdata[0] = (byte) (r010 + 1);
		tempdata[1] = (byte) (r011);

		recordStore.setRecord(1, tempdata, 0, tempdata.length);
		recordStore.closeRecordStore();

	}

	/**
	 * Sends a GET with ?gameid= taken from the gameid property and parses a reply such as
	 * return=0;auth=A;wap=W;, which sets authResult to A and wapUrl to W and returns true. A
	 * non-zero code reads msg= into authResult instead and returns false.
	 */
	private boolean checkAuthUrl(String newAppProperty)
			throws IOException {
		String str1 = "";
		try {
			HttpHelper httpHelper = new HttpHelper();

			System.out.println("URL=" + newAppProperty + "?gameid="
					+ this.getAppProperty("gameid"));
			str1 = httpHelper.sendGet(newAppProperty + "?gameid="
					+ this.getAppProperty("gameid"));
			System.out.println("result= " + str1);
		} catch (Exception e) {
			System.out.println("exception");
		}

		String tmp = "return=";
		// Each value starts just after its key text and ends before the next semicolon.
		int idx1 = str1.indexOf(tmp) + tmp.length();
		int idx2 = str1.indexOf(";", idx1);
		byte return_code = Byte.parseByte(str1.substring(idx1, idx2));
		System.out.println("code=" + return_code);

		if (return_code == 0) {
			tmp = "auth=";
			idx1 = str1.indexOf(tmp) + tmp.length();
			idx2 = str1.indexOf(";", idx1);
			authResult = str1.substring(idx1, idx2);

			tmp = "wap=";
			idx1 = str1.indexOf(tmp) + tmp.length();
			idx2 = str1.indexOf(";", idx1);
			this.wapUrl = str1.substring(idx1, idx2);

			System.out.print("checkurl=" + authResult + "\n");
			return true;
		} else {
			tmp = "msg=";
			idx1 = str1.indexOf(tmp) + tmp.length();
			idx2 = str1.indexOf(";", idx1);
			authResult = str1.substring(idx1, idx2);

			return false;
		}
	}

	/**
	 * Queries the auth URL and maps the digit after retcode=: 1 gives OK, and 0, 2 and 9 give
	 * messages. Any other digit, or a reply with no retcode, returns the whole body. paramUrl must
	 * contain '?', or the substring call throws.
	 */
	public final String fetchAuthResult(String paramUrl) throws IOException {
		HttpHelper httpHelper = null;

		String result = null;

		String urlStr = paramUrl;

		urlStr = urlStr.substring(0, urlStr.indexOf("?"));
		httpHelper = new HttpHelper();

		System.out.println("authur=" + paramUrl);
		result = httpHelper.sendGet( paramUrl );

		if (result == null) {
			return "FAILED";
		}

		int idx1 = result.indexOf("retcode=");
		lastResponse = result;
		if (idx1 == -1) {
			// 假如收到的回应里没有 retcode 參數，则返回回应的全部内容，以供查看错误讯息
			return result;
		}

		// idx1 + 8 skips the eight characters of retcode=, so a reply containing retcode=1 yields
		// 1.
		int value = Integer.parseInt(result.substring(idx1 + 8, idx1 + 9));
		System.out.println("value=" + value);
		switch (value) {
		case 0:
			result = "使用者尚未申請服務";//使用者尚未申请服务
			break;
		case 1:
			result = "OK";
			break;
		case 2:
			result = "您使用的瀏覽器不支援";//您使用的浏览器不支援
			break;
		case 9:
			result = "伺服機不明錯誤";
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Puts the text on checkForm and swaps cancel for quit and retry.
	 */
	private void showError(String errMsg) {
		statusItem.setText(errMsg);
		checkForm.removeCommand(cancelCommand);
		checkForm.addCommand(quitCommand);
		checkForm.addCommand(retryCommand);
	}

	/**
	 * Same layout as saveStatus plus a third byte, which run reads back as lastPlayable;
	 * recordStore must be open, and it is left closed.
	 */
	private void saveStatusFull(int r010, int r011, int r020)  throws RecordStoreException {
		byte tempdata[];

		tempdata = new byte[3];
		tempdata[0] = (byte) (r010 + 1);					//付費試玩次數
		tempdata[1] = (byte) (r011);
		tempdata[2] = (byte) (r020);							//是否曾經在1個月內付費過
		recordStore.setRecord(1, tempdata, 0, tempdata.length);
		recordStore.closeRecordStore();
	}

	/**
	 * Returns 1 when today falls on DL_DATE or up to 31 rough days after it, else 0; a year counts
	 * as 365 days and a month as 31. Example: month 1 day 15 gives 31 + 15 = 46 and month 2 day 10
	 * of the same year gives 72, which is 26 apart, so 1. Month 2 day 20 gives 82, which is 36
	 * apart, so 0.
	 */
	public final int isPlayableToday()
	{
		downloadDate = this.getAppProperty("DL_DATE");					//月租設定下列格式字串"YYYYMMDD...."
		int dlyear = Integer.parseInt(downloadDate.substring(0, 4));	//依序抽出對應年月日
		int dlmonth = Integer.parseInt(downloadDate.substring(4, 6));
		int dlday = Integer.parseInt(downloadDate.substring(6, 8));

		System.out.println(dlyear+"/"+dlmonth+"/"+dlday);

		// calendar holds the time from when the field was created or init() last ran, not the
		// moment of this call.
		int year = calendar.get(Calendar.YEAR);										//今天 年月日時分
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar. HOUR_OF_DAY);
		int min = calendar. get(Calendar.MINUTE);

		if( year < 2000 ) return 0;													//年份怪怪的

		int thisday = (year - 2000) * 365 + month*31 + day;						//粗略換算成天數
		int dlday2= (dlyear - 2000) * 365 + dlmonth*31 + dlday;			//目標月租日期

		if( thisday < dlday2 )
			return 0;																		//今天比目標日期早，本月租用戶不可用。

		if( (thisday - dlday2) > 31 )
			return 0;																		//超過1個月本月租用戶不可用(依照玩家自己時鐘算)

		return 1;																			//1個月內可用

	}

	public final void switchDisplay(Displayable nextView) {
		display.setCurrent(nextView);
	}

	/**
	 * 儲存設定值後將遊戲中止.
	 */
	public final void exitGame() {
		//儲存設定值
		gameView.saveManager.saveGame();

		// 將遊戲中止
		destroyApp(true);
		notifyDestroyed();
	}

	/**
	 * Recreates the forms, commands, calendar, display and gameView; wapUrl, mode, authResult and
	 * the two flags keep their values.
	 */
	public void init() {
		promoForm = new Form("More Fun Game!");

		exitCommand = new Command("離開", Command.EXIT, 1);

		new Command("確定", Command.OK, 1);

		// 初始化
		checkForm = new Form("檢查月租");//"检查月租"

		lastResponse = "";

		backCommand = new Command("返回", Command.BACK, 0);
		blankCommand = new Command("  ", Command.SCREEN, 0);

		recordStore = null;

		downloadDate = "";
		calendar = Calendar.getInstance();
		// the current display
		display = Display.getDisplay(this);
		// create the view
		gameView = new GameScreen(this);
	}

}
