/*
 * Keeps the high-score table in the record store "rms" as one record. saveScores sorts the
 * parallel initials and score arrays by descending score, then writes each pair as an int followed
 * by a UTF string. loadScores reads the same pairs back into the arrays it is given. loadLevel
 * opens the store "level" and reads one int without keeping it. All three methods use the same
 * static stream and byte fields, so concurrent calls would share them.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public final class ScoreStore
{
	static RecordStore recordStore, levelStore;
	static ByteArrayOutputStream byteOutput;
	static ByteArrayInputStream byteInput;
	static DataOutputStream dataOutput;
	static DataInputStream dataInput;
	static byte[] recordBytes;
	static String initials[] =
	{
			"A", "B", "C", "D", "E", "F"
	};
	static int scores[] =
	{
			0, 0, 0, 0, 0, 0
	};

	/**
	 * For each i, any later score that is larger is swapped into place, with the initials moved
	 * alongside. For example, {3,7,5} becomes {7,3,5} and then {7,5,3}.
	 */
	static final void sortScores(String st[], int s[])
	{
		for (int i = 0; i < s.length - 1; i++)
		{
			for (int j = i + 1; j < s.length; j++)
			{
				String tempInitial = null;
				int tempScore = 0;
				if (s[i] < s[j])
				{
					tempScore = s[i];
					s[i] = s[j];
					s[j] = tempScore;
					tempInitial = st[i];
					st[i] = st[j];
					st[j] = tempInitial;
				}
			}
		}
	}

	static final void saveScores(String st[], int s[])
	{
		try
		{
			recordStore = RecordStore.openRecordStore("rms", true);
			byteOutput = new ByteArrayOutputStream();
			dataOutput = new DataOutputStream(byteOutput);
			sortScores(st, s);
			// For each of st.length entries the record holds an int score and then a UTF string;
			// loadScores has to read the same count in the same order.
			for (int i = 0; i < st.length; i++)
			{
				dataOutput.writeInt(s[i]);
				dataOutput.writeUTF(st[i]);
			}
			recordBytes = byteOutput.toByteArray();
			// Only record 1 is used: it is overwritten if it exists, and otherwise added, and in
			// RMS the first record added to a store gets ID 1.
			if (recordStore.getNumRecords() > 0)
			{
				recordStore.setRecord(1, recordBytes, 0, recordBytes.length);
			}
			else
			{
				recordStore.addRecord(recordBytes, 0, recordBytes.length);
			}
			recordStore.closeRecordStore();
			dataOutput = null;
			byteOutput = null;
		}
		catch (Exception e)
		{
			System.out.println("Exception caught " + e);
			// On failure the store is still closed, and any error from the close is ignored.
			try
			{
				recordStore.closeRecordStore();
			}
			catch (Exception closeException)
			{
			}
		}
	}

	static final void loadScores(String st[], int s[])
	{
		try
		{
			recordStore = RecordStore.openRecordStore("rms", true);
			// If the store has no record, the arrays keep their current contents, so the default
			// initials A to F with score 0 remain.
			if (recordStore.getNumRecords() > 0)
			{
				recordBytes = recordStore.getRecord(1);
				byteInput = new ByteArrayInputStream(recordBytes);
				dataInput = new DataInputStream(byteInput);
				// A record holding fewer pairs throws partway through, so earlier entries are
				// replaced and the rest keep their old values.
				for (int i = 0; i < st.length; i++)
				{
					s[i] = dataInput.readInt();
					st[i] = dataInput.readUTF();
				}
				dataInput = null;
				byteInput = null;
			}
			recordStore.closeRecordStore();
		}
		catch (Exception e)
		{
			System.out.println("Exception caught " + e);
		}
	}
	static final void loadLevel()
	{
		try
		{
			levelStore = RecordStore.openRecordStore("level", true);
			if (levelStore.getNumRecords() > 0)
			{
				recordBytes = levelStore.getRecord(1);
				byteInput = new ByteArrayInputStream(recordBytes);
				dataInput = new DataInputStream(byteInput);
				dataInput.readInt();
				dataInput = null;
				byteInput = null;
			}
			levelStore.closeRecordStore();
		}
		catch (Exception e)
		{
			System.out.println("Exception caught " + e);
		}
	}
}
