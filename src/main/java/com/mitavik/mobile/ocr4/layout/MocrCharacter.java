package com.mitavik.mobile.ocr4.layout;

import android.graphics.Rect;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * One recognized character with its rectangle on the photo, style flags and colors.
 */
public final class MocrCharacter implements Cloneable, Serializable
{
	public static final long serialVersionUID = 1L;

        /** Italic font. */
	public static final long FINE_ATTR_ITALIC = 0x00000001l;
        /** Bold font. */
	public static final long FINE_ATTR_BOLD = 0x00000002l;
        /** Underlined font. */
	public static final long FINE_ATTR_UNDERLINED = 0x00000004l;
        /** Strikethrough font. */
	public static final long FINE_ATTR_STRIKETHROUGH = 0x00000008l;
        /** Small caps. */
	public static final long FINE_ATTR_SMALLCAPS = 0x00000010l;
        /** Superscript font. */
	public static final long FINE_ATTR_SUPERSCRIPT = 0x00000020l;
        /** Uncertain character: recognition may be wrong. */
	public static final long FINE_ATTR_UNCERTAIN = 0x00010000l;

        /**
         * Character's unicode.
         */
	public char unicode;

        /**
         * Poorly reliable character height.
         */
	public int smallLetterHeight;

        /**
         * Character's rectangle on a photo.
         */
	public Rect charRect;


	/**
	 * Attributes of the character. Possible combination of values:
	 * { FINE_ATTR_ITALIC, FINE_ATTR_BOLD, FINE_ATTR_UNDERLINED, FINE_ATTR_STRIKETHROUGH, FINE_ATTR_SMALLCAPS, FINE_ATTR_SUPERSCRIPT, FINE_ATTR_UNCERTAIN }
	 * 
	 */
	public int attributes;

	/**
	 * Defaults to 0x0FFFFFFF when a constructor is given no colors, and so does bgColor.
	 */
	public int color; 

	public int bgColor;

	public MocrCharacter()
	{
		unicode = 0;
		smallLetterHeight = 0;
		charRect = new Rect();
		attributes = 0;
		color = 0x0FFFFFFF;
		bgColor = 0x0FFFFFFF;
	}

	/**
	 * rect is stored as given, not copied.
	 */
	public MocrCharacter(char unicode, int smallLetterHeight, Rect rect, int attributes)
	{
		this.unicode = unicode;
		this.smallLetterHeight = smallLetterHeight;
		this.charRect = rect;
		this.attributes = attributes;
		this.color = 0x0FFFFFFF;
		this.bgColor = 0x0FFFFFFF;
	}

	public MocrCharacter(char unicode, int smallLetterHeight, Rect rect, int attributes, int color, int bgColor)
	{
		this.unicode = unicode;
		this.smallLetterHeight = smallLetterHeight;
		this.charRect = rect;
		this.attributes = attributes;
		this.color = color;
		this.bgColor = bgColor;
	}

	/**
	 * Fields are written one by one, the rectangle as left, top, right, bottom. readObject must
	 * read the same types in exactly this order.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException
	{
		out.writeChar(unicode);
		out.writeInt(smallLetterHeight);
		out.writeInt(charRect.left);
		out.writeInt(charRect.top);
		out.writeInt(charRect.right);
		out.writeInt(charRect.bottom);
		out.writeInt(attributes);
		out.writeInt(color);
		out.writeInt(bgColor);
	}

	private void readObject(ObjectInputStream in) throws IOException
	{
		unicode = in.readChar();
		smallLetterHeight = in.readInt();
		// Deserialization runs no constructor of this class, so the rectangle must be created here
		// before its sides are filled.
		charRect = new Rect();
		charRect.left = in.readInt();
		charRect.top = in.readInt();
		charRect.right = in.readInt();
		charRect.bottom = in.readInt();
		attributes = in.readInt();
		color = in.readInt();
		bgColor = in.readInt();
	}

	@Override
	public Object clone()
	{
		return new MocrCharacter(unicode, smallLetterHeight, new Rect(charRect), attributes, color, bgColor);
	}

	/**
	 * Returns attributes' bitmap
	 */
	public int getAttributes()
	{
		return attributes;
	}

	public int getBgColor()
	{
		return bgColor;
	}

	public int getColor()
	{
		return color;
	}

        /**
         * Retrieves coordinates of character's rectangle on the photo. 
         * @return character's rectangle.
         */
	public Rect getRect()
	{
		return charRect;
	}

        /**
         * Retrieves poorly reliable character height.
         * @return character height.
         */
	public int getSmallLetterHeight()
	{
		return smallLetterHeight;
	}

        /**
         * Retrieves character's unicode.
         * @return Character unicode.
         */
	public char getUnicode()
	{
		return unicode;
	}

        /**
         * Whether character is bold.
         * @return True, if bold, false otherwise.
         */
	public boolean isBold()
	{
		// attributes is widened to long for the mask test. Every flag lies within the low 17 bits,
		// so the int field holds them all.
		return (attributes & FINE_ATTR_BOLD) != 0;
	}

        /**
         * Whether character is italic.
         * @return True, if italic, false otherwise.
         */
	public boolean isItalic()
	{
		return (attributes & FINE_ATTR_ITALIC) != 0;
	}

        /**
         * Whether character written in small capital letters.
         * @return True, if small capital, false otherwise.
         */
	public boolean isSmallcaps()
	{
		return (attributes & FINE_ATTR_SMALLCAPS) != 0;
	}

        /**
         * Whether character strikethrough.
         * @return True, if strikethrough, false otherwise.
         */
	public boolean isStrikethrough()
	{
		return (attributes & FINE_ATTR_STRIKETHROUGH) != 0;
	}

        /**
         * Whether character is superscript.
         * @return True, if superscript, false otherwise.
         */
	public boolean isSuperscript()
	{
		return (attributes & FINE_ATTR_SUPERSCRIPT) != 0;
	}

        /**
         * Whether character is uncertain.
         * @return True, if uncertain, false otherwise.
         */
	public boolean isUncertain()
	{
		return (attributes & FINE_ATTR_UNCERTAIN) != 0;
	}

        /**
         * Whether character is underlined.
         * @return True, if underlined, false otherwise.
         */
	public boolean isUnderlined()
	{
		return (attributes & FINE_ATTR_UNDERLINED) != 0;
	}

	/**
	 * Sets attributes' bitmap
	 */
	public void setAttributes(int attributes)
	{
		this.attributes = attributes;
	}

	public void setColor(int color, int bgColor)
	{
		this.color = color;
		this.bgColor = bgColor;
	}

	public void setRect(int left, int top, int right, int bottom)
	{
		// Writes into the existing Rect, so a Rect passed to setRect(Rect) or returned by
		// getRect() changes as well.
		charRect.left = left;
		charRect.top = top;
		charRect.right = right;
		charRect.bottom = bottom;
	}

	public void setRect(Rect rect)
	{
		// Stores the given instance, so later changes to it show in this character.
		this.charRect = rect;
	}

	public void setSmallLetterHeight(int smallLetterHeight)
	{
		this.smallLetterHeight = smallLetterHeight;
	}

	public void setUnicode(char unicode)
	{
		this.unicode = unicode;
	}
}
