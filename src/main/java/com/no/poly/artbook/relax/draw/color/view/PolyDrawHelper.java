package com.no.poly.artbook.relax.draw.color.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.no.poly.artbook.relax.draw.color.aty.PolyActivity;
import com.no.poly.artbook.relax.draw.color.dao.DrawWorkProperty;
import com.no.poly.artbook.relax.draw.color.dao.GreenDaoUtils;
import com.rayenergy.smart.draw.vivo.R;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Reads a drawing file and keeps its pieces and progress. The file is JSON:
 * {"width": w, "height": h, "pieces": [[{"color": "#RRGGBB", "points": [x0, y0, x1, y1, ...]}, ...], ...]},
 * each piece a list of polygons, numbered from 1 in file order.
 */
public class PolyDrawHelper {
    public static final int VIDEO_SIZE = 480;

    public Context context;
    /**
     * The drawing's file, as an absolute path.
     */
    public String polyId;
    public float polyWidth, polyHeight;
    /**
     * Scale and offset that fit the drawing into the square above the select bar.
     */
    public float fitScale, baseScale, baseTransX, baseTransY;
    public List<PolySelectItem> selectItems = new ArrayList<>();
    /**
     * 0-based indices of the placed pieces, in the order they were placed.
     */
    public Set<Integer> completedIndices = new LinkedHashSet<>();
    public PolyRecordData recordData;

    public PolyDrawHelper(Context context, String path) {
        this.context = context;
        polyId = new File(path).getAbsolutePath();
        ObjectMapper mapper = new ObjectMapper();
        try {
            JsonNode root = mapper.readTree(new File(path));
            polyWidth = root.get("width").floatValue();
            polyHeight = root.get("height").floatValue();
            JsonNode pieces = root.get("pieces");
            for (int i = 0; i < pieces.size(); i++) {
                JsonNode piece = pieces.get(i);
                float[][] polygons = new float[piece.size()][];
                int[] colors = new int[piece.size()];
                for (int j = 0; j < piece.size(); j++) {
                    polygons[j] = mapper.treeToValue(piece.get(j).get("points"), float[].class);
                    colors[j] = Color.parseColor(piece.get(j).get("color").asText());
                }
                selectItems.add(new PolySelectItem(i + 1, polygons, colors));
            }
            DrawWorkProperty work = GreenDaoUtils.queryUserPage(polyId);
            if (work != null) {
                for (int index : mapper.readValue(work.record, int[].class)) {
                    completedIndices.add(index);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        refresh();
        int screenWidth = ScreenUtils.getScreenWidth(context);
        float canvasHeight = ScreenUtils.getScreenHeight(context)
                - context.getResources().getDimension(R.dimen.select_h);
        fitScale = screenWidth / Math.max(polyWidth, polyHeight);
        baseScale = fitScale;
        baseTransX = (screenWidth - polyWidth * fitScale) / 2;
        baseTransY = (canvasHeight - polyHeight * fitScale) / 2;
    }

    public float getMaxScale() {
        return baseScale * 4;
    }

    public boolean isFinished() {
        return completedIndices.size() >= selectItems.size();
    }

    /**
     * Brings the items' done state in line with the completed indices.
     */
    public void refresh() {
        for (PolySelectItem item : selectItems) {
            item.setDone(completedIndices.contains(item.id - 1));
        }
    }

    /**
     * Time of one step of the replay and the video, in ms.
     */
    public int getDuration() {
        return 100;
    }

    public File getImageFile(Context context) {
        return new File(Environment.getExternalStorageDirectory() + "/NoPoly",
                FileNameUtils.hashOf(polyId) + ".png");
    }

    public File getVideoFile(Context context) {
        return new File(Environment.getExternalStorageDirectory() + "/NoPoly",
                FileNameUtils.hashOf(polyId) + ".mp4");
    }

    public boolean isImageSaved(Context context) {
        return getImageFile(context).exists();
    }

    public boolean isVideoSaved(Context context) {
        return getVideoFile(context).exists();
    }

    /**
     * Draws the outlines and the first {@code steps} pieces filled into a square bitmap.
     */
    public void drawSteps(Canvas canvas, int size, int steps) {
        float scale = size / Math.max(polyWidth, polyHeight);
        canvas.drawColor(Color.WHITE);
        canvas.save();
        canvas.translate((size - polyWidth * scale) / 2, (size - polyHeight * scale) / 2);
        canvas.scale(scale, scale);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (int i = 0; i < steps; i++) {
            selectItems.get(i).draw(canvas, paint, true);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(1 / scale);
        for (int i = steps; i < selectItems.size(); i++) {
            selectItems.get(i).draw(canvas, paint, false);
        }
        canvas.restore();
    }

    /**
     * Renders the whole finished drawing into the image file as a PNG.
     */
    public void saveImage(Context context) {
        File file = getImageFile(context);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(1080, 1080, Bitmap.Config.ARGB_8888);
        drawSteps(new Canvas(bitmap), 1080, selectItems.size());
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        bitmap.recycle();
    }

    /**
     * Starts a task that draws the picture piece by piece and encodes the frames into the video
     * file; the activity sees its progress and, once the file is complete, its end.
     */
    public void makeVideo(Context context) {
        final PolyActivity activity = (PolyActivity) context;
        final File file = getVideoFile(context);
        // each task its own part file, so a cancelled one still running touches no other's
        final File part = new File(file.getPath() + "." + System.nanoTime() + ".part");
        final PolyRecordData data = new PolyRecordData();
        recordData = data;
        data.task = new PolyRecordData.RecordTask() {
            @Override
            public void run() {
                Bitmap bitmap = Bitmap.createBitmap(VIDEO_SIZE, VIDEO_SIZE, Bitmap.Config.ARGB_8888);
                int[] pixels = new int[VIDEO_SIZE * VIDEO_SIZE];
                Picture picture = Picture.create(VIDEO_SIZE, VIDEO_SIZE, ColorSpace.RGB);
                byte[] rgb = picture.getPlaneData(0);
                int steps = selectItems.size();
                try {
                    part.getParentFile().mkdirs();
                    SequenceEncoder encoder = SequenceEncoder.createSequenceEncoder(part,
                            1000 / getDuration());
                    // one frame per piece, then the whole picture
                    for (int i = 1; i <= steps + 1 && !cancelled; i++) {
                        drawSteps(new Canvas(bitmap), VIDEO_SIZE, Math.min(i, steps));
                        bitmap.getPixels(pixels, 0, VIDEO_SIZE, 0, 0, VIDEO_SIZE, VIDEO_SIZE);
                        for (int p = 0; p < pixels.length; p++) {
                            rgb[3 * p] = (byte) (Color.red(pixels[p]) - 128);
                            rgb[3 * p + 1] = (byte) (Color.green(pixels[p]) - 128);
                            rgb[3 * p + 2] = (byte) (Color.blue(pixels[p]) - 128);
                        }
                        encoder.encodeNativeFrame(picture);
                        activity.updateExportProgress(i * 100 / (steps + 2));
                    }
                    encoder.finish();
                } catch (IOException e) {
                    e.printStackTrace();
                    cancelled = true;
                }
                if (cancelled || !part.renameTo(file)) {
                    part.delete();
                    return;
                }
                data.finished = true;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.updateExportProgress(100);
                        activity.completeProgressDialog();
                    }
                });
            }
        };
        data.task.start();
    }
}
