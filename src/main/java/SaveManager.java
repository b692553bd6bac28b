/*
 * Keeps GameScreen's progress in a record store named "shengbaihe" that holds one 5-byte record.
 * The record stores the line index, the stage, eight CG flags packed into one byte, favor, and a
 * fifth byte left at 0. saveGame replaces the whole store so only one record exists, and loadGame
 * reads the first record back into the same fields. Each method opens the store itself and closes
 * it before it returns.
 */
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class SaveManager {

	public GameScreen game;
	public RecordStore store;
	public byte buffer[];
	

	public SaveManager(GameScreen game) {
		store = null;
		this.game = game;
	}


	
	private void closeStore() {
		try {
			if(store == null) return;
			store.closeRecordStore();
		} catch(RecordStoreException recordstoreexception) { }
	}
	/**
	 * <p>
	 * RMS中是否有保存的遊戲記錄。
	 * </p>
	 *
	 * @return 判斷結果
	 */
		
	public final boolean hasSavedRecord() {
		boolean flag = false;
		try {
			// Opening with create set to true makes an empty store if there is none, and the
			// result is then false.
			store = RecordStore.openRecordStore("shengbaihe", true);			
			if(store.enumerateRecords(null, null, false).hasNextElement()) {
				flag = true;
			} else {
				flag = false;
			}
			closeStore();
		} catch(RecordStoreException recordstoreexception) {
			return flag;
		}
		return flag;
	}


	public final void saveGame()
	{
		buffer = new byte[5];

		System.out.println("SSSSSSSSSSSSSSSSSSSSSSS==");
		try {
			System.out.println("yyyyyyyyyyyyyyyyyyyyyyyyyy");
			System.out.println("dia_id = " + game.lineIndex);
			System.out.println("sc_id = " + game.stage);
			// Only the low eight bits are kept, so 300 is stored as 44. The flag byte adds bit
			// values, so cgUnlocked[0] and [2] set give 1 + 4 = 5.
			buffer[0] = (byte)(game.lineIndex & 0xff);
			buffer[1] = (byte)(game.stage & 0xff);
			// 8個旗標壓縮成一個位元組
			buffer[2] = (byte)(
					  (game.cgUnlocked[7] ? 128 : 0) +
					  (game.cgUnlocked[6] ? 64 : 0) +
           	          (game.cgUnlocked[5] ? 32 : 0) +
					  (game.cgUnlocked[4] ? 16 : 0) +
					  (game.cgUnlocked[3] ? 8 : 0) +
					  (game.cgUnlocked[2] ? 4 : 0) +
					  (game.cgUnlocked[1] ? 2 : 0) +
					  (game.cgUnlocked[0] ? 1 : 0));
			buffer[3] = (byte)(game.favor & 0xff);

			// Deleting the store before adding keeps a single record, which is the one loadGame
			// reads.
			if(hasSavedRecord()) {
				deleteSaveStore();
				store = RecordStore.openRecordStore("shengbaihe", true);
				store.addRecord(buffer, 0, buffer.length);
				closeStore();
			} else {
				store = RecordStore.openRecordStore("shengbaihe", true);
				store.addRecord(buffer, 0, buffer.length);
				closeStore();
			}
			
			
			buffer = null;
	
			return;
		} catch(NullPointerException nullpointerexception) {
			// A null game or cgUnlocked array skips the save without any message.
			return;
		} catch(RecordStoreException e2) {
			closeStore();
		return;
		}
	}

	public final void loadGame()
	{		
		try {
			System.out.println("egaegegaege");
			store = RecordStore.openRecordStore("shengbaihe", true);			
			buffer = new byte[5];
			System.out.println("tempdata == "+buffer.length);
			// An empty store makes nextRecordId throw InvalidRecordIDException, a
			// RecordStoreException, so nothing is loaded.
			int i = store.enumerateRecords(null, null, false).nextRecordId();
			buffer = store.getRecord(i);
			System.out.println("tempdata == "+buffer.length);
				
			// Masking with 0xff turns the signed bytes back into 0 to 255.
			game.lineIndex = buffer[0] & 0xff;
			game.stage = buffer[1] & 0xff;
			game.cgUnlocked[0] = ((buffer[2]     ) & 0x1) == 0x1;
			game.cgUnlocked[1] = ((buffer[2] >> 1) & 0x1) == 0x1;
			game.cgUnlocked[2] = ((buffer[2] >> 2) & 0x1) == 0x1;
			game.cgUnlocked[3] = ((buffer[2] >> 3) & 0x1) == 0x1;
			game.cgUnlocked[4] = ((buffer[2] >> 4) & 0x1) == 0x1;
			game.cgUnlocked[5] = ((buffer[2] >> 5) & 0x1) == 0x1;
			game.cgUnlocked[6] = ((buffer[2] >> 6) & 0x1) == 0x1;
			game.cgUnlocked[7] = ((buffer[2] >> 7) & 0x1) == 0x1;

			game.favor = buffer[3] & 0xff;

			System.out.println("dia_id = " + game.lineIndex);
			System.out.println("sc_id = " + game.stage);
			buffer = null;
			closeStore();
		} catch(RecordStoreException e1) {
			closeStore();
			return;
		}
	}



	private static void deleteSaveStore()
	{
		// Deletes the whole store; a failure is only logged.
		try {
			RecordStore.deleteRecordStore("shengbaihe");
			return;
		} catch(RecordStoreException recordstoreexception) {
			System.err.println(recordstoreexception.getMessage());
			return;
		}
	}

}
