/*
 * Feeds the long link's byte parser in arbitrary chunks and records each completed frame, as
 * status char, payload and `@res`, or each error, in `got`.
 */
package com.brasalix.hyd;

import static org.junit.Assert.assertEquals;

import com.brasalix.hyd.entity.LongLinkeBean;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The long link's frames: [u32 length with the head][status][payload], in any chunking. */
public class LinkTest {

	private final List<String> got = new ArrayList<>();

	private LongLinkeBean bean() {
		LongLinkeBean b = new LongLinkeBean();
		b.setOnDo(new LongLinkeBean.OnDo() {
			public void onComplete(byte[] bs, byte zt, int res) {
				got.add((char) zt + new String(bs) + "@" + res);
			}

			public void onErr(int res) {
				got.add("err@" + res);
			}
		});
		return b;
	}

	private static byte[] frame(char status, String payload) {
		// The length counts its own 4 bytes plus the status byte, so "hello" gives 10.
		// `payload.length()` is used as the byte count, so payloads must be ASCII.
		return ByteBuffer.allocate(5 + payload.length()).putInt(5 + payload.length()).put((byte) status).put(payload.getBytes()).array();
	}

	@Test
	public void framesAreCutWhateverTheChunks() {
		LongLinkeBean b = bean();
		// 10 + 5 + 7 = 22 bytes. The chunk ends at 3, 12 and 21 split the first length field, end
		// inside the empty frame, and leave the last frame one byte short.
		byte[] two = ByteBuffer.allocate(22).put(frame('s', "hello")).put(frame('r', "")).put(frame('s', "ab")).array();
		b.load(Arrays.copyOfRange(two, 0, 3), 7);
		b.load(Arrays.copyOfRange(two, 3, 12), 7);
		b.load(Arrays.copyOfRange(two, 12, 21), 7);
		assertEquals(Arrays.asList("shello@7", "r@7"), got);
		b.load(new byte[] { two[21] }, 7);
		assertEquals("sab@7", got.get(2));
	}

	@Test
	public void aBadLengthDropsWhatWasBuffered() {
		LongLinkeBean b = bean();
		// A declared length of 2 is shorter than the 5-byte head itself. The parser must report an
		// error and discard the buffered bytes, so the next frame parses cleanly.
		b.load(new byte[] { 0, 0, 0, 2, 's', 0, 0, 0 }, 3);
		b.load(frame('s', "x"), 3);
		assertEquals(Arrays.asList("err@3", "sx@3"), got);
	}
}
