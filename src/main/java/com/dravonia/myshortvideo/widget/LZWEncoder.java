package com.dravonia.myshortvideo.widget;

import java.io.IOException;
import java.io.OutputStream;

/*
 * GIF 图像数据的 LZW 编码器
 */
class LZWEncoder {

  int a_count;

  /**
   * Packets are flushed at 254 bytes, so 256 always leaves room.
   */
  byte[] accum = new byte[256];

  /**
   * -1 marks an empty slot; real keys are never negative.
   */
  int[] hashKeys = new int[5003];

  int[] hashCodes = new int[5003];

  int hashSize = 5003; // for dynamic table sizing

  int n_bits; // number of bits/code

  int maxbits = 12; // max # bits/code

  int maxcode; // maximum code, given n_bits

  /**
   * Once freeEntry reaches 4096, no entry is added and resetTable emits a ClearCode.
   */
  int maxmaxcode = 1 << 12; // should NEVER generate this code

  int freeEntry = 0; // first unused entry

  // block compression parameters -- after all codes are used up,
  // start over.
  boolean clear_flg = false;

  int g_initBits;

  int ClearCode;

  int EOFCode;

  int curAccum = 0;

  int curBits = 0;

  int[] masks = { 0x0000, 0x0001, 0x0003, 0x0007, 0x000F, 0x001F, 0x003F, 0x007F,
      0x00FF, 0x01FF, 0x03FF, 0x07FF, 0x0FFF, 0x1FFF, 0x3FFF, 0x7FFF, 0xFFFF };

  private int imgW, imgH;

  private int initCodeSize;

  private int remaining;

  private int curPixel;

  private byte[] pixAry;

  // 把一个字节加入当前数据包，满 254 字节时写出
  void addByte(byte bD, OutputStream outs) throws IOException {
    accum[a_count++] = bD;
    if (a_count >= 254) {
      flushPacket(outs);
    }
  }

  // Compress and write the data
  void encode(int _initBits, OutputStream os) throws IOException {
    g_initBits = _initBits;
    clear_flg = false;
    n_bits = g_initBits;
    maxcode = maxCode(n_bits);
    // With an initial code size of 8, _initBits is 9. That gives ClearCode 256, EOFCode 257, first
    // free code 258 and a starting maxcode of 511.
    ClearCode = 1 << (g_initBits - 1);
    EOFCode = ClearCode + 1;
    freeEntry = ClearCode + 2;
    a_count = 0; // clear packet

    int ent = nextPixel();

    int hshift = 0;
    // For 5003 the loop runs four times, so hshift ends at 4. i = (c << 4) ^ ent then stays below
    // 4096, inside the 5003-slot table.
    for (int fcode = hashSize; fcode < 65536; fcode *= 2) {
      hshift++;
    }
    hshift = 8 - hshift; // set hash code range

    int hsize = hashSize; // 哈希表大小
    clearHash(hsize);
    // 这个ClearCode的存在是为了说明：需要在编码流中插入一个clearCode告诉解码器，我们要重新建表了。
    output(ClearCode, os);

    int c;
    // ent is below 4096 and c below 256, so fcode = (c << 12) + ent is unique for each
    // prefix/suffix pair.
    outer_loop: while ((c = nextPixel()) != -1) {
      // 把前面的编码（prefix=ent）和新来的字符（suffix=c）构成新的字符串，然后找到字符串所对应的编码code
      int fcode = (c << maxbits) + ent;
      int i = (c << hshift) ^ ent; // xor hashing


      if (hashKeys[i] == fcode) {
        ent = hashCodes[i];
        continue;
      } else if (hashKeys[i] >= 0) {
        // 冲突时使用二次哈希探测
        int disp = hsize - i; // secondary hash
        // Probing steps by hsize - i. An i of 0 would make the step the whole table size, so 1 is
        // used instead.
        if (i == 0)
          disp = 1;
        do {

          if ((i -= disp) < 0)
            i += hsize;

          if (hashKeys[i] == fcode) {
            ent = hashCodes[i];
            continue outer_loop;
          }
        } while (hashKeys[i] >= 0);

      }
      // 返回结果（ ent ）存入字符流
      output(ent, os);

      ent = c;
      // When the table is full no entry is added; resetTable emits ClearCode and encoding
      // continues from c.
      if (freeEntry < maxmaxcode) {
        hashCodes[i] = freeEntry++; // code -> hashtable
        hashKeys[i] = fcode;
      } else {
        this.resetTable(os);
      }
    }

    // 将最后一个还未输出的编码（ent）存入编码流，然后写入结束码
    output(ent, os);
    output(EOFCode, os);
  }

  void resetTable(OutputStream os) throws IOException {
    clearHash(hashSize);
    freeEntry = ClearCode + 2;
    clear_flg = true;
    // 当table重置时。将ClearCode添加到code输出中。告诉解码器。我们要重新对数据建表了。
    output(ClearCode, os);
  }

  void clearHash(int hsize) {
    for (int i = 0; i < hsize; ++i) {
      hashKeys[i] = -1;
    }
  }

  // 组装最终的输出流 ------- > 每8个比特，重新构成一个 byte
  void output(int code, OutputStream outs) throws IOException {

    // 这里所提到的 & 0xff是指取最后8位
    curAccum &= masks[curBits];

    // Only the curBits pending bits are kept. The new code goes above them, and whole bytes leave
    // low bits first.
    if (curBits > 0) {
      curAccum |= (code << curBits);
    } else {
      curAccum = code;
    }

    curBits += n_bits;

    while (curBits >= 8) {
      addByte((byte) (curAccum & 0xff), outs);
      curAccum >>= 8;
      curBits -= 8;
    }

    // If the next entry is going to be too big for the code size,
    // then increase it, if possible.
    if (freeEntry > maxcode || clear_flg) {
      // Code width grows by one bit once freeEntry passes maxcode. At 12 bits maxcode becomes
      // 4096, which freeEntry never exceeds, so the width stops there. A reset returns it to
      // g_initBits.
      if (clear_flg) {
        maxcode = maxCode(n_bits = g_initBits);
        clear_flg = false;
      } else {
        n_bits++;
        if (n_bits == maxbits) {
          maxcode = maxmaxcode;
        } else {
          maxcode = maxCode(n_bits);
        }
      }
    }

    // Leftover bits go out as a final byte, and the short packet is flushed.
    if (code == EOFCode) {
      // At EOF, write the rest of the buffer.
      while (curBits > 0) {
        addByte((byte) (curAccum & 0xff), outs);
        curAccum >>= 8;
        curBits -= 8;
      }
      // flush 缓冲区
      flushPacket(outs);
    }
  }

  
  // Return the next pixel from the image  下一个像素
  private int nextPixel() {
    // Returns -1 after imgW * imgH pixels; pixAry must hold at least that many.
    if (remaining == 0)
      return -1;

    --remaining;

    byte pix = pixAry[curPixel++];

    // Masked to 0..255 because Java bytes are signed.
    return pix & 0xff;
  }

  final int maxCode(int nBits) {
    return (1 << nBits) - 1;
  }

  LZWEncoder(int width, int height, byte[] pixels, int _initCodeSize) {
    this.imgW = width;
    this.imgH = height;
    this.pixAry = pixels;
    // GIF requires a minimum code size of at least 2, hence the floor.
    this.initCodeSize = Math.max(2, _initCodeSize);
  }

  //Flush the packet to disk, and reset the accumulator
  void flushPacket(OutputStream outs) throws IOException {
    // Each data sub-block is a length byte followed by that many bytes.
    if (a_count > 0) {
      outs.write(a_count);
      outs.write(accum, 0, a_count);
      a_count = 0;
    }
  }

  // 写出初始码长和编码后的像素数据
  void encodePixels(OutputStream outs) throws IOException {
    outs.write(initCodeSize); // write out initial code size
    remaining = imgW * imgH;
    curPixel = 0;
    encode(initCodeSize + 1, outs);
    // The zero-length block ends the image data.
    outs.write(0); // write block terminator
  }
}
