/*
 * Decodes PDF417 barcodes from a bitmap. The detector finds the symbols, and each symbol's point
 * array is passed to the scan decoder together with width bounds taken from its corners. Each
 * decoded symbol becomes a Result that carries the error-correction level and, when present, extra
 * PDF417 metadata. decode asks for single-symbol detection and returns only the first result.
 */
package barcode.pdf417;

import barcode.DecodingResult;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import decoder.Pdf417ScanDecoder;
import detector.Pdf417DetectionResult;
import detector.Pdf417Detector;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Pdf417Reader implements Reader {
    /**
     * When multiple is false, the detector is asked for one symbol. Every detected point array
     * becomes one Result in detection order.
     */
    private static Result[] decodeAll(BinaryBitmap image, Map<DecodeHintType, ?> hints, boolean multiple) throws NotFoundException, FormatException, ChecksumException {
        List<Result> results = new ArrayList<>();
        Pdf417DetectionResult detectorResult = Pdf417Detector.detect(image, hints, multiple);
        for (ResultPoint[] points : detectorResult.getPoints()) {
            // Indices 4 to 7 of each point array are passed as the decoder's four anchor points.
            // Indices 0 to 7 also feed the width bounds.
            DecodingResult decoderResult = Pdf417ScanDecoder.decode(detectorResult.getBits(), points[4], points[5], points[6], points[7], calculateMinWidth(points), calculateMaxWidth(points));
            Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.PDF_417);
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, decoderResult.getErrorCorrectionLevel());
            // The decoder's metadata is cast here, so any other metadata type would throw
            // ClassCastException. Null metadata is allowed and is skipped.
            Pdf417ExtraMetadata pdf417ExtraMetadata = (Pdf417ExtraMetadata) decoderResult.getMetadata();
            if (pdf417ExtraMetadata != null) {
                result.putMetadata(ResultMetadataType.PDF417_EXTRA_METADATA, pdf417ExtraMetadata);
            }
            results.add(result);
        }
        return (Result[]) results.toArray(new Result[results.size()]);
    }

    private static int calculateMinWidth(ResultPoint[] vertices) {
        // Each of the four corner pairs gives a c() distance. The 6–2 and 7–3 distances are scaled
        // by 17/18 in integer arithmetic, so a distance of 180 becomes 170. The smallest of the
        // four values is the lower bound. A pair with a null point yields Integer.MAX_VALUE.
        return Math.min(Math.min(distanceOrMax(vertices[0], vertices[4]), distanceOrMax(vertices[6], vertices[2]) * 17 / 18), Math.min(distanceOrMax(vertices[1], vertices[5]), distanceOrMax(vertices[7], vertices[3]) * 17 / 18));
    }

    private static int calculateMaxWidth(ResultPoint[] vertices) {
        // This works the same way as the minimum, but a pair with a null point counts as 0. The
        // largest value is the upper bound.
        return Math.max(Math.max(distanceOrZero(vertices[0], vertices[4]), distanceOrZero(vertices[6], vertices[2]) * 17 / 18), Math.max(distanceOrZero(vertices[1], vertices[5]), distanceOrZero(vertices[7], vertices[3]) * 17 / 18));
    }

    @Override
    public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws NotFoundException, FormatException, ChecksumException {
        Result[] results = decodeAll(image, hints, false);
        // A null array, an empty array or a null first entry are all reported as not found, not
        // returned.
        if (results == null || results.length == 0 || results[0] == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        return results[0];
    }

    /**
     * No per-decode state is kept, so there is nothing to reset.
     */
    @Override
    public void reset() {
    }

    /**
     * Returns the absolute difference of the two points' c() values, truncated to int. A missing
     * point gives 0.
     */
    private static int distanceOrZero(ResultPoint first, ResultPoint second) {
        if (first == null || second == null) {
            return 0;
        }
        return (int) Math.abs(first.c() - second.c());
    }

    /**
     * Same distance as distanceOrZero, but a missing point gives Integer.MAX_VALUE.
     */
    private static int distanceOrMax(ResultPoint first, ResultPoint second) {
        if (first == null || second == null) {
            return Integer.MAX_VALUE;
        }
        return (int) Math.abs(first.c() - second.c());
    }
}
