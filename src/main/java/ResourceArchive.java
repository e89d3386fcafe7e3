/*
 * Reads named entries from a packed resource file. open checks the header and optional key,
 * readIndex loads the table of names, offsets, sizes and CRC-32 values, and readEntry fetches one
 * entry's bytes. Each read reopens the resource through GameCanvas2.openResource and skips forward
 * from its start, since the stream only reads forward. A failed header leaves opened false, so
 * later lookups return null.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

	public class ResourceArchive
	{

		InputStream stream;
		boolean opened = false;
		String[] names;
		int[] offsets;
		int[] packedSizes;
		int[] sizes;
		int[] checksums;
		int count;

		boolean encrypted = false;
		byte[] key;
		String path;

		/**
		 * CRC-32 lookup table, built by the static block before any crc32 call.
		 */
		static long[] crcTable;

		static
		{
			ResourceArchive.initCrcTable();
		}

		public ResourceArchive()
		{
		}

		public ResourceArchive( String path, String key )
		{
			this.open( path, key );
		}

		public void open( String path, String key )
		{
			this.path = path;
			// Reopening drops the old stream and index first.
			if ( this.opened )
			{
				this.close();
			}
			this.stream = GameCanvas2.openResource( this.getClass(), path );
			// opened stays false unless the stream exists and the header passes.
			if ( this.stream != null && this.checkHeader( key ) )
			{
				this.readIndex();
				this.opened = true;
			}
		}

		public void close()
		{
			if ( this.opened )
			{
				try
				{
					this.opened = false;
					this.stream.close();
					this.stream = null;
					this.reset();
				}
				catch ( IOException ex )
				{
					ex.printStackTrace();
				}
			}
		}

		/**
		 * Returns null for a missing name, for an entry whose packed size differs from its size,
		 * on a read failure, or when verify is set and the CRC-32 of the stored bytes does not
		 * match. The checksum is taken before decrypt runs.
		 */
		public byte[] readEntry( String name, boolean verify )
		{
			int index = this.indexOf( name );
			if ( index == -1 )
			{
				return null;
			}
			if ( this.packedSizes[index] != this.sizes[index] )
			{
				return null;
			}
			int size = this.packedSizes[index];
			byte[] buffer = new byte[size];
			try
			{
				this.stream.close();
				this.stream = null;
				this.stream = GameCanvas2.openResource( this.getClass(), this.path );
				DataInputStream in = new DataInputStream( this.stream );
				// offsets count bytes from the start of the file.
				in.skipBytes( this.offsets[index] );
				in.readFully( buffer );
				if ( !verify || ResourceArchive.crc32( buffer, 0, size ) == this.checksums[index] )
				{
					if ( this.encrypted )
					{
						this.decrypt( buffer );
					}
					return buffer;
				}
			}
			catch ( IOException ex )
			{
				ex.printStackTrace();
				return null;
			}
			return null;
		}

		// internal stuff

		boolean checkHeader( String key )
		{
			byte[] header = new byte[4];
			try
			{
				this.stream.read( header );
				// Four-byte signature check; any other leading bytes reject the file.
				if ( header[0] != 82 || header[1] != 69 || header[2] != 83 || header[3] != 69 )
				{
					return false;
				}
				byte flags = (byte) this.stream.read();
				// When flag bit 0 is clear no key is needed and encrypted stays false.
				if ( ( flags & 0x1 ) == 0x0 )
				{
					this.encrypted = ( flags & 0x1 ) != 0x0;
					return true;
				}
				// With bit 0 set, the key's characters are cut to their low bytes and their CRC-32
				// must equal the next stored int; a null key or a mismatch rejects the file.
				if ( key != null )
				{
					int keyLength = key.length();
					this.key = new byte[keyLength];
					for ( int index = 0 ; index < keyLength ; ++index )
					{
						this.key[index] = (byte) key.charAt( index );
					}
					if ( this.readInt( this.stream ) != ResourceArchive.crc32( this.key, 0, keyLength ) )
					{
						this.key = null;
						return false;
					}
					this.encrypted = ( flags & 0x1 ) != 0x0;
					return true;
				}
				return false;
			}
			catch ( IOException ex )
			{
				ex.printStackTrace();
				return false;
			}
		}

		void readIndex()
		{
			try
			{
				// Starts over and skips the signature, flags and key checksum, 9 bytes in all,
				// whether or not the file is encrypted.
				this.stream.close();
				this.stream = null;
				this.stream = GameCanvas2.openResource( this.getClass(), this.path );
				this.stream.skip( 4L );
				this.stream.skip( 1L );
				this.stream.skip( 4L );
				this.count = this.readInt( this.stream );
				this.names = new String[this.count];
				this.offsets = new int[this.count];
				this.packedSizes = new int[this.count];
				this.sizes = new int[this.count];
				this.checksums = new int[this.count];
				// Per entry: a length-prefixed name, 8 skipped bytes, the size, a flag byte that
				// is followed by a packed size when non-zero, the offset, then size bytes skipped
				// before the checksum.
				for ( int index = 0 ; index < this.count ; ++index )
				{
					this.names[index] = this.readString( this.stream );
					this.stream.skip( 8L );
					this.sizes[index] = this.readInt( this.stream );
					if ( this.stream.read() != 0 )
					{
						this.packedSizes[index] = this.readInt( this.stream );
					}
					else
					{
						this.packedSizes[index] = this.sizes[index];
					}
					this.offsets[index] = this.readInt( this.stream );
					this.stream.skip( this.sizes[index] );
					this.checksums[index] = this.readInt( this.stream );
				}
			}
			catch ( IOException ex )
			{
				ex.printStackTrace();
			}
		}

		void reset()
		{
			this.names = null;
			this.offsets = null;
			this.packedSizes = null;
			this.sizes = null;
			this.checksums = null;
			this.count = 0;
			this.encrypted = false;
			this.key = null;
		}

		/**
		 * Linear search: the first of duplicate names wins, and a closed archive finds nothing.
		 */
		int indexOf( String name )
		{
			if ( !this.opened )
			{
				return -1;
			}
			for ( int index = 0 ; index < this.count ; ++index )
			{
				if ( name.equals( this.names[index] ) )
				{
					return index;
				}
			}
			return -1;
		}

		/**
		 * Two bytes, low byte first.
		 */
		short readShort( InputStream stream )
		{
			short value = -1;
			try
			{
				value = (short) ( stream.read() & 0xFF );
				value |= (short) ( ( stream.read() & 0xFF ) << 8 );
			}
			catch ( IOException ex )
			{
				ex.printStackTrace();
			}
			return value;
		}

		/**
		 * Little-endian: bytes 0x10 0x00 0x00 0x00 give 16. Returns -1 if the first read throws.
		 */
		int readInt( InputStream stream )
		{
			int value = -1;
			try
			{
				value = ( stream.read() & 0xFF );
				value |= ( ( stream.read() & 0xFF ) << 8 );
				value |= ( ( stream.read() & 0xFF ) << 16 );
				value |= ( ( stream.read() & 0xFF ) << 24 );
			}
			catch ( IOException ex )
			{
				ex.printStackTrace();
			}
			return value;
		}

		String readString( InputStream stream )
		{
			try
			{
				// One length byte, so names hold at most 255 characters, each byte taken as one
				// char.
				int length = stream.read();
				StringBuffer buffer = new StringBuffer( length );
				for ( int index = 0 ; index < length ; ++index )
				{
					buffer.append( (char) stream.read() );
				}
				return buffer.toString();
			}
			catch ( IOException ex )
			{
				ex.printStackTrace();
				return null;
			}
		}

		void decrypt( byte[] buffer )
		{
			for ( int i = 0 ; i < buffer.length ; ++i )
			{
				if ( buffer[i] != 0 && this.lastIndexOf( buffer, buffer[i] ) == -1 )
				{

					int n = i % this.key.length;
					buffer[i] ^= this.key[ n ];
				}
			}
		}

		int lastIndexOf( byte[] buffer, byte value )
		{
			for ( int index = buffer.length - 1 ; index >= 0 ; --index )
			{
				if ( buffer[index] == value )
				{
					return index;
				}
			}
			return -1;
		}

		/**
		 * Reflected CRC-32 table with polynomial 0xEDB88320: each of the 256 byte values is
		 * shifted through 8 bit steps.
		 */
		public static void initCrcTable()
		{
			ResourceArchive.crcTable = new long[256];

			for ( int value = 0; value < 256; value++ )
			{
				long crc = value;
				for ( int bit = 0; bit < 8; bit ++ )
				{
					if ( (crc & 1) == 1 )
					{
						crc = 0xEDB88320L ^ (crc >> 1);
					}
					else
					{
						crc = crc >> 1;
					}
				}
				ResourceArchive.crcTable[value] = crc;
			}
		}

		/**
		 * end is exclusive; readEntry passes the entry size. The register starts at all ones and
		 * is inverted at the end, and & 255 keeps only the low byte of the sign-extended input
		 * byte.
		 */
		public static int crc32( byte[] buffer, int start, int end )
		{
			long crc = 4294967295L;
			for ( int pos = start; pos < end; pos++ )
			{
				crc = ResourceArchive.crcTable[(int) ((crc ^ buffer[pos]) & 255)] ^ (crc >> 8);
			}
			return (int) (crc ^ 4294967295L);
		}

	}
