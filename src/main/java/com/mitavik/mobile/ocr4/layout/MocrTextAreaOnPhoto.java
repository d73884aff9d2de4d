package com.mitavik.mobile.ocr4.layout;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;

import com.mitavik.mobile.ocr4.FrameMerger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Text area found on a photo: a four-corner quadrangle, its text lines, translation segments, an
 * optional gray image and nested component areas.
 */
public final class MocrTextAreaOnPhoto
{
        /**
         * Adds MOCR text area as component of this text area.
         * @param textArea Text area.
         */
	private void addComponent(MocrTextAreaOnPhoto textArea)
	{
		_components.add(textArea);
	}

        /**
         * Adds auxiliary translation segment to this text area.
         * @param translationSegment Translation segment.
         */
	private void addTranslationSegment(MocrTranslationSegment translationSegment)
	{
		_translationSegments.add(translationSegment);
	}

	private List<String> getTextLinesStringList()
	{
		List<String> result = new ArrayList<String>();

		for(MocrTextLine textLine : _textLines)
			result.add(textLine.getText());

		return result;
	}

        /**
         * Sets data capture field tag to the text area. 
         * @param dataCaptureFieldTag Data capture field tag.
         */
	private void setDataCaptureFieldTag(int dataCaptureFieldTag)
	{
		// The int is an ordinal of FrameMerger.DataCaptureFieldTag, and an out-of-range value
		// throws ArrayIndexOutOfBoundsException. The tag stays null until this is called.
		_dataCaptureFieldTag = FrameMerger.DataCaptureFieldTag.values()[dataCaptureFieldTag];
	}

        /**
         * Sets image, corresponding to this text area.
         * @param width Picture width
         * @param height Picture height
         * @param colors Gray pixel data, one byte per pixel
         */
	private void setImageFromGrayData(int width, int height, byte[] colors)
	{
		// One byte per pixel, row by row; for example width 3 and height 2 need exactly 6 bytes.
		if(colors.length != width * height)
			throw new RuntimeException("data.length != width * height");

		_image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < height; ++y) {
			int lineBase = y*width;
			for (int x = 0; x < width; ++x) {
				// The mask is needed because Java bytes are signed: byte 0x80 would otherwise
				// become -128 and its sign bits would spill into the other channels.
				int color = colors[lineBase + x] & 0xFF;
				// Copy the gray value into red, green and blue with full alpha, so gray 0x80 gives
				// 0xFF808080.
				_image.setPixel (x, y, 0xFF000000 | color | (color<<8) | (color<<16));
			}
		}
	}

        /**
         * Adds text line to a text area.
         * @param textLine Text line.
         */
	public void addText(MocrTextLine textLine)
	{
		_textLines.add(textLine);
	}

        /**
         * Returns collection of data capture field's components.
         * @return Collection of MOCR text areas.
         */
	public Collection<MocrTextAreaOnPhoto> getComponents()
	{
		return _components;
	}

        /**
         * Gets tag of data capture field.
         * @return Data capture field tag.
         */
	public FrameMerger.DataCaptureFieldTag getDataCaptureFieldTag()
	{
		return _dataCaptureFieldTag;
	}

        /**
         * Gets bitmap of text area.
         * @return Bitmap of image corresponding to text area.
         */
	public Bitmap getImage()
	{
		return _image;
	}

        /**
         * Gets one of 4 quadrangle points.
         * @param index Quadrangle point index.
         * @return Point (x, y).
         */
	public Point getQuadrangleVertex(int index)
	{
		// The quadrangle always holds exactly four points, created in the constructor.
		if(index < 0 || index >= 4)
			throw new RuntimeException("index < 0 || index >= 4");

		return _quadrangle.get(index);
	}

        /**
         * Gets text corresponding to this text area.
         * @return Text area as string.
         */
	public String getText()
	{
		// Built on every call, not cached. Lines are joined with line breaks and no trailing one.
		return TextUtils.join("\n", getTextLinesStringList());
	}

        /**
         * Gets collection of text lines recognized in this text area.
         * @return Collection of text lines.
         */
	public Collection<MocrTextLine> getTextLines()
	{
		return _textLines;
	}

        /**
         * Gets collection of translation segments recognized in this text area.
         * @return Collection of translation segments.
         */
	public Collection<MocrTranslationSegment> getTranslationSegments()
	{
		return _translationSegments;
	}

        /**
         * Sets corner of the text area.
         * @param vertexIndex Corner index (0-3).
         * @param x Corner x
         * @param y Corner y
         */
	public void setQuadrangleVertex(int vertexIndex, int x, int y)
	{
		// Updates the existing Point in place, so Points returned by getQuadrangleVertex reflect
		// the change. An index outside 0 to 3 makes ArrayList throw IndexOutOfBoundsException.
		_quadrangle.get(vertexIndex).x = x;
		_quadrangle.get(vertexIndex).y = y;
	}

	@Override
	public String toString()
	{
		String res = "'" + getText() + "'\n";

		res += "[ ";
		for(int i = 0; i < 4; ++i)
		{
			// Gives output such as "[ (0 0), (10 0), (10 5), (0 5)]".
			res += "(" + _quadrangle.get(i).x + " " + _quadrangle.get(i).y + ")";
			if(i < 3)
				res += ", ";
		}
		res += "]\n";

		return res;
	}

	public MocrTextAreaOnPhoto()
	{
		// 4 corners
		_quadrangle = new ArrayList<>();
		// Four corners start at (0, 0), so the vertex getter and setter never need to grow the
		// list.
		for(int i = 0; i < 4; ++i)
			_quadrangle.add(new Point(0, 0));

		_textLines = new ArrayList<>();
		_translationSegments = new ArrayList<>();

		_image = null;
		_components = new ArrayList<>();
	}



	public Bitmap _image;
	public ArrayList<Point> _quadrangle;
	public ArrayList<MocrTextLine> _textLines;
	public ArrayList<MocrTranslationSegment> _translationSegments;
	public ArrayList<MocrTextAreaOnPhoto> _components;
	public FrameMerger.DataCaptureFieldTag _dataCaptureFieldTag;
}
