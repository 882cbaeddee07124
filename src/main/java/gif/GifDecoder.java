package gif;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import app.core.ApiClient;
import app.core.AppRuntime;

/**
 * Decodes a GIF frame by frame into ARGB pixel arrays of screenWidth * screenHeight and starts the
 * file over for looping.
 */
public class GifDecoder {
    /**
     * The two exceptions are built once and thrown again each time, so their stack traces point at
     * construction.
     */
    public final IOException unexpectedEofError, formatError;
    public InputStream inputStream;
    public boolean decoding;

    // Global GIF attributes
    public int screenWidth;
    public int screenHeight;
    public boolean hasGlobalColorTable;
    public int loopCount; // Number of times to play, 0 if endless.
    public int frameCount; // Number of frames read in the current pass.
    public int[] colorTable; // Current color table.
    public final int[] globalColors = new int[256]; // Global color table.
    public final int[] localColors = new int[256]; // Local color table.
    public final byte[] colorBuffer = new byte[768]; // Buffer for reading color tables, 3 bytes for every color.

    // Data for the currently read frame
    public int disposalMethod;
    public boolean hasTransparency;
    public int delay;
    public int transparentIndex;
    public int[] framePixels; // Decoded pixels of the current frame.
    public int[] savedFrame; // Copy of the canvas that the frame is drawn on when it has a disposal method.
    public int[] currentFrame; // Canvas of the whole logical screen.

    // Image descriptor of the current frame.
    public int frameX, frameY, frameWidth, frameHeight;
    public boolean hasLocalColorTable;
    public boolean interlaced;

    /**
     * Entries are offsets into framePixels, not codes; 4096 slots cover every 12-bit code.
     */
    public final int[] prefixCodes = new int[(1 << 12) + 1]; // Output offset of the string of each code.
    public final int[] codeLengths = new int[(1 << 12) + 1]; // Length of the string of each code.
    /**
     * Filled with 1 in readHeader and copied into codeLengths for the single-color codes of each
     * frame.
     */
    public final int[] initialCodeLengths = new int[(1 << 12) + 1];
    public final byte[] blockBuffer = new byte[256 + 1]; // Buffer for one data sub-block.

    /**
     * 13 bytes of header plus 3 per global color, e.g. 13 + 256 * 3 = 781.
     */
    public long skipBytes; // Header length, skipped when playback starts over.
    public int frameIndex; // Completed passes through the file.
    public final GifSource source;


    public GifDecoder(final GifSource source) {
        unexpectedEofError = new IOException("Unexpected end of file");
        formatError = new IOException("Incorrect file format");
        this.source = source;
    }

    /**
     * Reads a color table from the stream.
     *
     * @param colorTable     target color table to read the colors into.
     * @param numberOfColors the number of colors in the table.
     */
    public final void readColorTable(final int[] colorTable, final int numberOfColors) throws IOException {
        final int bytesSize = 3 * numberOfColors;

        // A short read is treated as a format error, not retried.
        if (inputStream.read(colorBuffer, 0, bytesSize) < bytesSize) {
            throw formatError;
        }

        for (int i = 0, j = 0; i < numberOfColors; i++, j += 3) {
            // Alpha is set to 255, as colors are defined without alpha. Bytes are masked with 0xff to drop the sign.
            colorTable[i] = 0xff << 24 | (colorBuffer[j + 2] & 0xff) << 16
                                       | (colorBuffer[j + 1] & 0xff) << 8
                                       |  colorBuffer[j    ] & 0xff;
        }
    }

    /**
     * Any open stream is closed first, so calling this again restarts reading at the first byte.
     */
    public final void openStream() throws IOException {
        if (inputStream != null) {
            inputStream.close();
        }
        if (source.kind == GifSource.RESOURCE) {
            inputStream = new BufferedInputStream(((AppRuntime)ApiClient.instance).application.getResources().openRawResource(source.resourceId), 32768);
        } else {
            inputStream = new BufferedInputStream(new FileInputStream(new File(source.path)), 32768);
        }
    }
    public void closeStream() {
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (final IOException ignored) {}
        inputStream = null;
    }

    /**
     * Sets all frame-specific attributes to their default value.
     */
    public final void reset() {
        decoding = true;
        delay = 100;
        frameCount = 0;
        disposalMethod = 0;
        hasTransparency = false;
        transparentIndex = 0;
        // Clears the canvas to transparent so a replay does not draw on the last frame of the
        // previous pass.
        Arrays.fill(currentFrame, 0x00000000);
    }

    /**
     * Reads next block part of variable-size used in encoded data.
     *
     * @return block size, 0 if block end (0x00 byte) reached.
     *
     * @throws IOException
     */
    public final int readBlock() throws IOException {
        final int blockSize = inputStream.read();

        if (blockSize == -1) {
            throw unexpectedEofError;
        }

        int dataRead = 0;
        while (dataRead < blockSize) {
            // read may return fewer bytes than asked, so it loops until the whole sub-block is in
            // blockBuffer.
            final int readLast = inputStream.read(blockBuffer, dataRead, blockSize - dataRead);
            if (readLast == -1) {
                throw unexpectedEofError;
            }
            dataRead += readLast;
        }

        return blockSize;
    }

    /**
     * Reads and returns next byte in the stream.
     *
     * @return next byte in the stream as integer value.
     *
     * @throws IOException
     */
    public final int readByte() throws IOException {
        final int nextByte = inputStream.read();
        if (nextByte == -1) {
            throw unexpectedEofError;
        }
        return nextByte;
    }

    /**
     * Reads the next frame, starting over from the first frame when the end of the file is reached.
     *
     * @return the composited frame, or null once the loop count has been played.
     * @throws IOException
     */
    public int[] readFrame() throws IOException {
        // Frames are returned from inside the loop; leaving it means the trailer was reached.
        while (decoding) {
            final int type = readByte();

            switch (type) {
                case 0x2C: { // Image descriptor block.
                    frameX = readShort();
                    frameY = readShort();
                    frameWidth = readShort();
                    frameHeight = readShort();

                    final int packedFields = readByte();
                    hasLocalColorTable = (packedFields & 0x80) != 0x0;

                    // Size is 2^(n+1), e.g. field value 7 gives 256 colors.
                    final int localColorTableSize = 2 << (packedFields & 0x07);
                    interlaced = (packedFields & 0x40) != 0x0;

                    if (hasLocalColorTable) {
                        readColorTable(localColors, localColorTableSize);
                        colorTable = localColors;
                    } else if (hasGlobalColorTable) {
                        colorTable = globalColors;
                    } else {
                        throw formatError;
                    }

                    if (hasTransparency) {
                        // The real color is put back after decoding because a global table is
                        // shared by later frames.
                        final int savedTransparentColor = colorTable[transparentIndex];
                        colorTable[transparentIndex] = 0x00000000; // Decode the transparent index as a fully transparent pixel.
                        decodeLzw();
                        colorTable[transparentIndex] = savedTransparentColor;
                    } else {
                        decodeLzw();
                    }

                    // Consumes any data sub-blocks and the terminator that the LZW decoder left
                    // unread.
                    skipBlocks(); // Skip any remaining blocks.

                    final int[] targetFrame;
                    if (disposalMethod == 0) { // Unspecified operation, leave as is.
                        targetFrame = currentFrame;
                    } else {
                        if (savedFrame == null) {
                            // Allocated once and reused for every frame that has a disposal
                            // method.
                            savedFrame = new int[screenWidth * screenHeight];
                        }
                        // The frame is drawn on a copy, so currentFrame keeps the canvas the next
                        // frame starts from.
                        System.arraycopy(currentFrame, 0, savedFrame, 0, currentFrame.length);
                        targetFrame = savedFrame;
                    }

                    // Iterate through the framePixels (current frame's pixels), add them to the targetFrame (either current frame or saved frame).
                    if (interlaced || disposalMethod == 2 || frameX != 0 || frameY != 0 || frameWidth != screenWidth || frameHeight != screenHeight) {
                        int deinterlacePass = 1;
                        int interlacedLnNum = 0; // Next row of the frame while deinterlacing.

                        for (int lineNumber = 0; lineNumber < frameHeight; lineNumber++) {
                            if (interlaced) {
                                // After a pass runs past the bottom, the next pass starts at row
                                // 4, 2, then 1.
                                if (interlacedLnNum >= frameHeight) {
                                    deinterlacePass++;
                                    switch (deinterlacePass) {
                                        case 2: interlacedLnNum = 4; break;
                                        case 3: interlacedLnNum = 2; break;
                                        case 4: interlacedLnNum = 1; break;
                                        default: break;
                                    }
                                }
                            }

                            final int ln = interlaced ? interlacedLnNum : lineNumber;

                            if (interlaced) {
                                // Pass steps are 8, 8, 4, 2, e.g. height 10 gives rows 0, 8, 4, 2,
                                // 6, 1, 3, 5, 7, 9.
                                interlacedLnNum += (deinterlacePass == 1 ? 8 : deinterlacePass == 2 ? 8 : deinterlacePass == 3 ? 4 : 2);
                            }

                            final int row = ln + frameY;
                            // Rows below the screen are dropped; framePixels is still read in
                            // order through position.
                            if (row < screenHeight) {
                                final int lineStart = row * screenWidth;
                                final int lineNumberOffset = lineStart + frameX;
                                final int lineNumberLimit = lineNumberOffset + frameWidth;

                                int offset = lineStart + screenWidth < lineNumberLimit ? lineStart + screenWidth : lineNumberLimit; // Upper limit of the loop, cut at the end of the screen line.

                                // position follows the decoded order, not the placed row, so
                                // interlaced data lands on its real row.
                                int position = lineNumber * frameWidth;
                                for (int xCoord = lineNumberOffset; xCoord < offset; xCoord++, position++) {
                                    // Don't include pixel if it is transparent. Transparent pixel is 0x00000000 i.e. both color and alpha are transparent.
                                    if (framePixels[position] != 0x00000000) {
                                        targetFrame[xCoord] = framePixels[position];
                                    }

                                    // Restore-to-background: the area is cleared in currentFrame
                                    // for the next frame, while this frame shows from savedFrame.
                                    if (disposalMethod == 2) {
                                        currentFrame[xCoord] = 0x00000000;
                                    }
                                }
                            }
                        }
                    } else {
                        for (int i = 0; i < targetFrame.length; i++) {
                            final int pixel = framePixels[i];
                            // Don't include pixel if it is transparent. Transparent pixel is 0x00000000 i.e. both color and alpha are transparent.
                            if (pixel != 0x00000000) {
                                targetFrame[i] = pixel;
                            }
                        }
                    }

                    frameCount++;
                    return targetFrame;
                }
                case 0x21: { // Extension block.
                    final int subType = readByte();

                    switch (subType) {
                        case 0xF9: { // Read the graphic control extension block.
                            readByte(); // Skip block size.

                            final int gce = readByte();
                            // Bits 2-4 hold the disposal method; only 2 and 3 are kept, all else
                            // counts as "leave as is".
                            disposalMethod = (gce & 0x1c) >> 2;
                            if (disposalMethod != 2 && disposalMethod != 3) {
                                disposalMethod = 0;
                            }
                            hasTransparency = (gce & 0x01) != 0;

                            // Delay is stored in hundredths of a second; e.g. 5 gives 50 ms.
                            // Values below 20 ms become 100 ms.
                            delay = readShort() * 10;
                            if (delay < 20) {
                                delay = 100;
                            }
                            transparentIndex = readByte();
                            readByte(); // Read block terminator (0x00), the value is ignored.
                            break;
                        }
                        case 0xFF: { // Extension label = Application Extension
                            readBlock(); // Read the application identifier block.

                            String blockName = "";
                            for (int i = 0; i < 11; i++) {
                                blockName += (char) blockBuffer[i];
                            }

                            // Only the NETSCAPE2.0 loop sub-block is read; any other application
                            // data is skipped.
                            if (blockName.equals("NETSCAPE2.0")) {
                                while (readBlock() > 0) {
                                    if (blockBuffer[0] == 1) {
                                        final int b1 = blockBuffer[1] & 0xff; // Repeat count, low byte.
                                        final int b2 = blockBuffer[2] & 0xff; // Repeat count, high byte.
                                        // Little-endian 16-bit count; 0 means loop forever.
                                        loopCount = b1 | (b2 << 8);
                                    }
                                }
                                break;
                            }

                            skipBlocks();
                            break;
                        }
                        case 0xFE: case 0x01: { // Skip comment and plain text extension blocks.
                            skipBlocks();
                            break;
                        }
                        default: { // Unknown extension type, skip.
                            skipBlocks();
                            break;
                        }
                    }
                    break;
                }
                case 0x3B: { // Trailer, end of file.
                    decoding = false;
                    break;
                }
                case 0x00: { // Empty byte, skip it.
                    break;
                }
                default: { // Unknown block type, throw error.
                    throw formatError;
                }
            }
        }

        // Checked only at the trailer, so a file without image blocks fails instead of replaying
        // forever.
        if (frameCount == 0) {
            throw new IOException("No GIF frames in file");
        }

        frameIndex++;
        // loopCount starts at 1 and is overwritten by a NETSCAPE block, so a file without one
        // plays once.
        if (loopCount != 0 && frameIndex >= loopCount) {
            return null;
        }
        reset();
        openStream();
        // Skips header and global table, which are kept from readHeader and not read again.
        inputStream.skip(skipBytes);
        // Each completed pass adds one level of recursion.
        return readFrame(); // Loop decoding if reached end but loop count is greater than completed loop rounds count.
    }

    /**
     * Reads next two bytes in the stream as one short value.
     *
     * @return next two bytes, combined into one short value.
     *
     * @throws IOException
     */
    public final int readShort() throws IOException {
        final int b1 = inputStream.read();
        if (b1 == -1) {
            throw unexpectedEofError;
        }

        final int b2 = inputStream.read();
        if (b2 == -1) {
            throw unexpectedEofError;
        }

        // GIF values are little-endian: low byte first.
        return b1 | (b2 << 8);
    }

    /**
     * Skips variable sized blocks until a block terminator (block of size 0) is reached.
     *
     * @throws IOException
     */
    public final void skipBlocks() throws IOException {
        while (readBlock() > 0) {
            // Do nothing.
        }
    }

    /**
     * Reads only the GIF header.
     *
     * @throws IOException
     */
    public void readHeader() throws IOException {
        openStream();
        String id = "";
        for (int i = 0; i < 6; i++) {
            id += (char) readByte();
        }
        if (!id.startsWith("GIF")) {
            throw formatError;
        }

        // Logical screen size. The frames may occupy only a portion of it.
        screenWidth=readShort();
        screenHeight=readShort();
        final int packedFields = readByte();

        hasGlobalColorTable = (packedFields & 0x80) != 0x0; // 1   : global color table flag

        // 2-4 : color resolution
        // 5   : gct sort flag
        final int gctSize = 2 << (packedFields & 7); // 6-8 : gct size packedFields & 7

        readByte(); // Background color index.
        readByte(); // Pixel aspect ratio.

        // 13 bytes: 6-byte signature, 4 bytes of size, packed byte, background index and aspect
        // ratio.
        skipBytes = 13;
        if (hasGlobalColorTable) {
            readColorTable(globalColors, gctSize);
            skipBytes += gctSize * 3;
        }
        // Must be set before reset, which fills this array.
        currentFrame = new int[screenWidth * screenHeight];

        int i;
        for (i = 0; i < initialCodeLengths.length; i++) {
            initialCodeLengths[i] = 1;
        }

        loopCount = 1;
        frameIndex = 0;
        reset();
    }

    /**
     * Decodes the LZW-compressed image data of the current frame into framePixels.
     * Table entries point at earlier output, so strings are copied out of framePixels itself.
     */
    public final void decodeLzw() throws IOException {
        // framePixels only grows, so it may be longer than the current frame.
        final int inputPixelCount = frameWidth * frameHeight;
        if ((framePixels == null) || (framePixels.length < inputPixelCount)) {
            framePixels = new int[inputPixelCount];
        }

        int token;
        int oldToken = 0;

        final int minimumCodeSize = readByte(); // Must be smaller than 12.
        if (minimumCodeSize >= 12) {
            throw formatError;
        }

        final int clearTableToken = 1 << minimumCodeSize; // Same as 2^minimumCodeSize.
        final int eof = clearTableToken + 1;
        // Starts at eof, not eof + 1: the first code after a clear adds an entry that is never
        // used and keeps later codes aligned.
        int availableItemIndex = eof; // The first code after a clear fills this unused slot.
        int currentCodeLength = minimumCodeSize + 1;
        // With minimum size 8 the first codes are 9 bits, mask 0x1FF.
        int currentCodeLimit = (1 << currentCodeLength) - 1; // Bit mask for getting current token.

        // Every single-color code has a string length of 1.
        System.arraycopy(initialCodeLengths, 0, codeLengths, 0, clearTableToken);

        int outputPixelPointer = 0;
        int previousStringStart = 0; // Where the string of the previous code was written.

        final byte[]            block = blockBuffer;
        final int  []        prefixes = prefixCodes;
        final int []         lengths = codeLengths;
        final int []          pixels = framePixels;
        final int []     buffer_ints = colorTable; // Might as well use as shortcut.

        int cacheBits = 0;
        int cache = 0;

        int blockReadPointer = 0;
        int available = 0;

        while (outputPixelPointer < inputPixelCount) {
            // A 0-size block ends the data early; the code is then read from whatever bits remain.
            tmp: {
                while (cacheBits < currentCodeLength) {
                    if (available == 0) {
                        available = readBlock();
                        if (available == 0) {
                            break tmp;
                        }
                        blockReadPointer = 0;
                    }
                    // Codes are packed least significant bit first across bytes.
                    cache |= (block[blockReadPointer] & 0xFF) << cacheBits;
                    cacheBits += 8;
                    blockReadPointer++;
                    available--;
                }
            }

            token = cache & currentCodeLimit;
            cache >>= currentCodeLength;
            cacheBits -= currentCodeLength;

            final boolean isTokenInTable = token < availableItemIndex;

            int entryStart; // Start of the string the new table entry refers to.
            int nextPixelPointer;
            if (!isTokenInTable) {
                // Code not in the table yet: the previous string followed by its own first pixel.
                entryStart = outputPixelPointer;
                int writePointer;
                // Codes above clear point into earlier output; lower ones are single colors from
                // the table.
                if (oldToken > clearTableToken) {
                    final int temporaryIndex = prefixes[oldToken];
                    final int numToWrite = lengths[oldToken];
                    if (!fitsInPixels(pixels, outputPixelPointer, numToWrite + 1) || !fitsInPixels(pixels, temporaryIndex, numToWrite)) {
                        throw formatError;
                    }
                    writePointer = outputPixelPointer;
                    for (int i = 0;  i < numToWrite; i++) {
                        pixels[writePointer++] = pixels[temporaryIndex + i];
                    }
                } else {
                    if (oldToken >= buffer_ints.length || !fitsInPixels(pixels, outputPixelPointer, 2)) {
                        throw formatError;
                    }
                    writePointer = outputPixelPointer + 1;
                    pixels[outputPixelPointer] = buffer_ints[oldToken];
                }
                nextPixelPointer = writePointer + 1;
                // The new string ends with its own first pixel, as the LZW rule for an unknown
                // code requires.
                pixels[writePointer] = pixels[outputPixelPointer];
            } else {
                entryStart = previousStringStart;
                nextPixelPointer = outputPixelPointer;
            }

            // Past 4096 entries nothing is stored, but the index still grows until a clear code.
            if (availableItemIndex < 4096) { // Codes have at most 12 bits.
                prefixes[availableItemIndex] = entryStart;
                lengths[availableItemIndex] = lengths[oldToken] + 1;
            }

            availableItemIndex++;

            // Switch to a larger code length if the limit is reached (and this is possible).
            if (availableItemIndex > currentCodeLimit && availableItemIndex < 4096) {
                currentCodeLength++;
                // E.g. when index reaches 512 with limit 511, the length goes from 9 to 10 bits
                // and the mask to 1023.
                currentCodeLimit |= availableItemIndex;
            }

            if (isTokenInTable) {
                if (token == clearTableToken) {
                    // Resets code size and table length; old entries are overwritten as new ones
                    // are added.
                    availableItemIndex = eof;
                    currentCodeLength = minimumCodeSize + 1;
                    currentCodeLimit = (1 << currentCodeLength) - 1;
                    outputPixelPointer = nextPixelPointer;
                } else if (token == eof) {
                    outputPixelPointer = nextPixelPointer;
                    break;
                } else if (token > clearTableToken) {
                    final int codeLengthOffset = prefixes[token];
                    final int codeLength = lengths[token];
                    if (!fitsInPixels(pixels, nextPixelPointer, codeLength) || !fitsInPixels(pixels, codeLengthOffset, codeLength)) {
                        throw formatError;
                    }
                    for (int off = 0; off < codeLength; off++) {
                        pixels[nextPixelPointer + off] = pixels[codeLengthOffset + off];
                    }
                    // The next new entry refers to this string, so its start is remembered.
                    previousStringStart = nextPixelPointer;
                    outputPixelPointer = nextPixelPointer + codeLength;
                } else {
                    if (token >= buffer_ints.length || !fitsInPixels(pixels, nextPixelPointer, 1)) {
                        throw formatError;
                    }
                    pixels[nextPixelPointer] = buffer_ints[token];
                    previousStringStart = nextPixelPointer;
                    outputPixelPointer = nextPixelPointer + 1;
                }
            } else {
                previousStringStart = entryStart;
                outputPixelPointer = nextPixelPointer;
            }

            oldToken = token;
        }

        // Pixels that were not decoded stay transparent.
        while (outputPixelPointer < inputPixelCount) {
            pixels[outputPixelPointer] = 0;
            outputPixelPointer++;
        }
    }

    private static boolean fitsInPixels(final int[] pixels, final int start, final int count) {
        // Sum is done in long so a large start plus count cannot wrap to a small value.
        return start >= 0 && count >= 0 && (long) start + count <= pixels.length;
    }

    /**
     * Returns whether given input stream is valid GIF file.
     *
     * @param inputStream input stream of GIF file or another file.
     *
     * @return whether the input stream is a GIF.
     */
    public static boolean isGif(final InputStream inputStream) {
        String gifIdentifier = "";
        for (int i = 0; i < 6; i++) {
            try {
                // At end of stream read returns -1, which is cast to a char that cannot match
                // "GIF".
                gifIdentifier += (char) inputStream.read();
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }

        return gifIdentifier.startsWith("GIF");
    }
}
